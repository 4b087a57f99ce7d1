package ixvelio.app.remove

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.constants3.ResourceKeys
import app.tasks.BooleanUtils
import com.google.firebase.FirebaseApp
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.BackendServer
import java.io.File

/**
 * The app's start as Android runs it: the manifest's Application, then the launcher activity,
 * which loads the config and the user and opens Home. The host's backend, Play Store billing
 * service and remote config stand ready first. A picture of each screen it reaches is written to
 * target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Before
    fun startBackend() {
        BackendServer.start(8765)
        PlayStoreHost.register()
    }

    @After
    fun stopAll() {
        PlayStoreHost.finish()
        BackendServer.stop()
        stopKoin()
        // The Application names its Firebase apps again in the next test's process state.
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    @Test
    fun launcherLoadsConfigAndUserThenOpensHome() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is IxveLioApplication)
        // The onboarding has been seen, so the splash goes on to Home.
        BooleanUtils.putBoolean(application, "IS_ONBOARDING_SHOWN", true)

        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup()
        picture(splash.get(), "1-splash")

        val next = awaitStartedActivity(application)
        assertEquals(HomeComposeActivity::class.java.name, next.component?.className)
        assertTrue(next.hasExtra(ResourceKeys.PREMIUM_BUNDLE_KEY))

        val home = Robolectric.buildActivity(HomeComposeActivity::class.java, next).setup()
        idle(2_000)
        picture(home.get(), "2-home")
    }

    /** Runs the main looper while the background start-up steps finish, until an activity is started. */
    private fun awaitStartedActivity(application: android.app.Application): Intent {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(application).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no activity started within a minute")
    }

    private fun idle(millis: Long) {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun picture(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }
}

package ixvelio.app.remove

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import app.constants3.ResourceKeys
import app.tasks.BooleanUtils
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start as Android runs it: the manifest's Application, then the launcher activity,
 * which loads the config and the user and opens Home. A picture of each screen it reaches is
 * written to target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun launcherLoadsConfigAndUserThenOpensHome() {
        val application = JobTests.app
        assertTrue(application is IxveLioApplication)
        // The onboarding has been seen, so the splash goes on to Home.
        BooleanUtils.putBoolean(application, "IS_ONBOARDING_SHOWN", true)

        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup()
        picture(splash.get(), "1-splash")

        val next = JobTests.awaitStarted()
        assertEquals(HomeComposeActivity::class.java.name, next.component?.className)
        assertTrue(next.hasExtra(ResourceKeys.PREMIUM_BUNDLE_KEY))

        val home = Robolectric.buildActivity(HomeComposeActivity::class.java, next).setup()
        JobTests.idleUntil(2_000)
        picture(home.get(), "2-home")
    }

    @Test
    fun splashMadeAgainWhileLoadingOpensHomeOnceAndCountsOneSession() {
        BooleanUtils.putBoolean(JobTests.app, "IS_ONBOARDING_SHOWN", true)
        val launcher = JobTests.app.packageManager.getLaunchIntentForPackage(JobTests.app.packageName)!!
        // The phone turns while the splash loads: the activity is made again on the same view model.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).create()
        assertNull(shadowOf(JobTests.app).peekNextStartedActivity())
        splash.recreate()

        JobTests.awaitStarted(HomeComposeActivity::class.java.name)
        JobTests.idleUntil(3_000)
        val later = generateSequence { shadowOf(JobTests.app).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(emptyList<String>(), later.filter { it == HomeComposeActivity::class.java.name })
        assertEquals(1L, BooleanUtils.getLong(JobTests.app, "SESSION_COUNTER"))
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

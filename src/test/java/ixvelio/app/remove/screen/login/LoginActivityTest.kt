package ixvelio.app.remove.screen.login

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.ShadowDynamicLinks
import org.robolectric.annotation.Config
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Job 41: e-mail link sign-in; the link opens the screen, the user is signed in and saved. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDynamicLinks::class], instrumentedPackages = ["com.google.firebase.dynamiclinks"])
class LoginActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun emailLinkSignsInAndSavesUser() {
        val app = JobTests.app
        val controller = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup()
        JobTests.idleUntil(1_000)
        JobTests.typeText(controller.get(), "ann@example.com")
        JobTests.idleUntil(500)
        JobTests.clickText(controller.get(), app.getString(R.string.common_button_continue))
        JobTests.idleUntil(1_000)

        // The link the mail would carry, as the sign-in stand-in logs it.
        val link = ShadowLog.getLogsForTag("FirebaseAuth").map { it.msg }
            .last { it.startsWith("Sign-in link for ann@example.com: ") }.substringAfter(": ")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

        val next = JobTests.awaitStarted()
        assertEquals(SplashScreenActivity::class.java.name, next.component?.className)
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        assertEquals("ann@example.com", auth.currentUser?.email)
        // The backend's user record is kept: its id and the sign-in token.
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals(auth.currentUser?.uid, preferences.getString("USER_ID", null))
        assertTrue(!preferences.getString("FIREBASE_JWT_TOKEN", null).isNullOrEmpty())
    }
}

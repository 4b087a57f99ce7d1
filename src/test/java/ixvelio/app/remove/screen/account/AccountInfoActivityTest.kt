/*
 * Signs a Google credential into the sign_in_firebase Firebase app, then goes from home to
 * settings to the account screen. The Compose text on the account screen must show the token's
 * name and e-mail. The test then logs out and returns to settings to tap the sign-in label. Each
 * activity is built from the intent the previous click started. Settings is paused while the
 * account screen is up and resumed afterwards, as happens when one screen covers another.
 */
package ixvelio.app.remove.screen.account

import android.util.Base64
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 42: from the settings, the account screen shows the signed-in user's name and e-mail and logs out. */
@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun showsUserAndSignsOut() {
        val app = JobTests.app
        // Signed in with Google before: the ID token names the account.
        val claims = """{"sub":"g-42","email":"bob@example.com","name":"Bob Stone"}"""
        // Three dot-separated parts, of which only the middle one carries data: the claims in
        // URL-safe Base64 with no wrapping or padding, the encoding a JWT payload uses.
        val idToken = "h." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".s"
        // Uses the instance of the named Firebase app, not the default one.
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        auth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
        // signInWithCredential returns a Task and completes asynchronously, so the test waits up
        // to 500 ms for currentUser to be set.
        JobTests.idleUntil(500) { auth.currentUser != null }

        // Home's settings open the account.
        JobTests.clickText(JobTests.openHome().get(), "Settings")
        val settings = Robolectric.buildActivity(SettingActivity::class.java, JobTests.awaitStarted(SettingActivity::class.java.name)).setup()
        JobTests.idleUntil(1_000)
        JobTests.clickText(settings.get(), app.getString(R.string.setting_label_account))
        val controller = Robolectric.buildActivity(AccountInfoActivity::class.java, JobTests.awaitStarted(AccountInfoActivity::class.java.name))
        // Paused before the account activity is set up, matching a real launch that pauses the
        // screen underneath.
        settings.pause()
        controller.setup()
        JobTests.idleUntil(1_000)
        // Collects the Text semantics of every node; a node without any gives an empty list
        // through orEmpty.
        val texts = JobTests.composeNodes(controller.get()).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        // containsAll needs both strings somewhere among the texts; the whole list is the failure
        // message.
        assertTrue(texts.toString(), texts.containsAll(listOf("Bob Stone", "bob@example.com")))

        // Logging out ends the user and closes the account; the settings offer to sign in again.
        JobTests.clickText(controller.get(), app.getString(R.string.common_text_logout))
        assertTrue(JobTests.idleUntil(3_000) { controller.get().isFinishing })
        // Checked on the same auth instance that was signed in above.
        assertNull(auth.currentUser)
        // Resumed as on return from the closed account screen; after that, its sign-in label is
        // clicked.
        settings.resume()
        JobTests.idleUntil(1_000)
        JobTests.clickText(settings.get(), app.getString(R.string.setting_button_signin))
    }
}

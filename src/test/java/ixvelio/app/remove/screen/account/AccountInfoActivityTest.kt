package ixvelio.app.remove.screen.account

import android.content.Intent
import android.util.Base64
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import ixvelio.app.remove.MiscJobs
import ixvelio.app.remove.R
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 42: the account screen shows the signed-in user's name and e-mail and signs out. */
@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest {

    @Before
    fun start() {
        MiscJobs.startBackend()
        MiscJobs.online()
    }

    @After
    fun stop() = MiscJobs.finish()

    @Test
    fun showsUserAndSignsOut() {
        val app = MiscJobs.app
        // Signed in with Google before: the ID token names the account.
        val claims = """{"sub":"g-42","email":"bob@example.com","name":"Bob Stone"}"""
        val idToken = "h." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".s"
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        auth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
        MiscJobs.idleUntil(500) { auth.currentUser != null }

        val controller = Robolectric.buildActivity(AccountInfoActivity::class.java, Intent(app, AccountInfoActivity::class.java)).setup()
        MiscJobs.idleUntil(1_000)
        val texts = MiscJobs.composeNodes(controller.get()).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Bob Stone", "bob@example.com")))

        MiscJobs.clickText(controller.get(), app.getString(R.string.common_text_logout))
        // Signing out ends the user; closing the screen then needs Play services' version entry in
        // the manifest (GoogleSignIn.getClient throws without it).
        MiscJobs.idleUntil(3_000) { auth.currentUser == null }
        assertNull(auth.currentUser)
    }
}

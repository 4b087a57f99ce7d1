/*
 * Tests sign-in on the login screen: e-mail link sign-in, and from the settings Google (cancelled)
 * and Facebook (succeeding). The e-mail flow reads the link from the FirebaseAuth log tag and
 * sends it back as a VIEW intent. The social flows take the started activity-for-result from the
 * Robolectric shadow and answer it with receiveResult. Results are checked on the FirebaseAuth of
 * the app named sign_in_firebase and in the default shared preferences.
 */
package ixvelio.app.remove.screen.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.ShadowDynamicLinks
import org.robolectric.annotation.Config
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.account.AccountInfoActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/** Job 41: e-mail link sign-in; the link opens the screen, the user is signed in and saved; from the settings, the account follows. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDynamicLinks::class], instrumentedPackages = ["com.google.firebase.dynamiclinks"])
class LoginActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** Asks a link for [email] on the sign-in screen and opens the link the mail would carry, as the sign-in stand-in logs it. */
    private fun signIn(controller: ActivityController<LoginActivity>, email: String) {
        // The idles around typing and clicking give the screen time to act before the log is read;
        // last below throws if no matching log line exists yet.
        JobTests.idleUntil(1_000)
        JobTests.typeText(controller.get(), email)
        JobTests.idleUntil(500)
        JobTests.clickText(controller.get(), JobTests.app.getString(R.string.common_button_continue))
        JobTests.idleUntil(1_000)
        // The link is the text after the first ": " in the newest log line for this address.
        // Taking the newest line means earlier requests for the same address are ignored.
        val link = ShadowLog.getLogsForTag("FirebaseAuth").map { it.msg }
            .last { it.startsWith("Sign-in link for $email: ") }.substringAfter(": ")
        // newIntent hands the link to the running activity, as a link opened while the screen is
        // up would be.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    @Test
    fun emailLinkSignsInAndSavesUser() {
        val app = JobTests.app
        signIn(Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup(), "ann@example.com")

        // With no class given, the next started intent is taken and must be the splash screen.
        val next = JobTests.awaitStarted()
        assertEquals(SplashScreenActivity::class.java.name, next.component?.className)
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        assertEquals("ann@example.com", auth.currentUser?.email)
        // The backend's user record is kept: its id and the sign-in token.
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // The stored USER_ID must equal the Firebase uid, which ties the saved record to the
        // signed-in user; the token only has to be present and non-empty.
        assertEquals(auth.currentUser?.uid, preferences.getString("USER_ID", null))
        assertTrue(!preferences.getString("FIREBASE_JWT_TOKEN", null).isNullOrEmpty())
    }

    /**
     * Jobs 41 and 42 from Home's settings: Google's sign-in, answered cancelled, fails; Facebook's
     * login, answered with an access token, signs the user in; the account row then opens the account.
     */
    @Test
    fun settingsAccountRowSignsInWithGoogleOrFacebookThenOpensTheAccount() {
        val app = JobTests.app
        JobTests.clickText(JobTests.openHome().get(), "Settings")
        // The intent that Home's settings started is used to build the settings activity, because
        // Robolectric does not launch started activities by itself.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, JobTests.awaitStarted(SettingActivity::class.java.name)).setup()
        JobTests.idleUntil(1_000)
        JobTests.clickText(settings.get(), app.getString(R.string.setting_button_signin))
        val login = Robolectric.buildActivity(LoginActivity::class.java, JobTests.awaitStarted(LoginActivity::class.java.name))
        // Settings is paused before login is set up, as the system does when another screen comes
        // on top, and it is resumed only after sign-in.
        settings.pause()
        login.setup()
        JobTests.idleUntil(1_000)
        JobTests.clickText(login.get(), app.getString(R.string.social_signin_method_google))
        val google = shadowOf(login.get()).nextStartedActivityForResult
        // Google's sign-in must go to SignInHubActivity with request code 1; comparing pairs
        // checks both in one assertion.
        assertEquals(SignInHubActivity::class.java.name to 1, google.intent.component?.className to google.requestCode)
        // Answering RESULT_CANCELED with no data must leave the view model in its failed state.
        shadowOf(login.get()).receiveResult(google.intent, Activity.RESULT_CANCELED, null)
        assertTrue(login.get().viewModel.uiState.value.isLoginFailed)

        JobTests.clickText(login.get(), app.getString(R.string.social_signin_method_facebook))
        val facebook = shadowOf(login.get()).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, facebook.intent.component?.className)
        // The login request is read back from the started intent, so the token built below carries
        // the same application id and permissions the request asked for.
        val request = facebook.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // The token string and user id are test values; the declined and expired permissions, the
        // source and the times are left null.
        val token = AccessToken("fb-token-cat", request.applicationId, "fb-cat", request.permissions, null, null, null, null, null, null)
        val answer = Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        shadowOf(login.get()).receiveResult(facebook.intent, Activity.RESULT_OK, answer)
        // Signed in, the sign-in screen goes back to the settings, whose account row now opens the account.
        assertTrue(JobTests.idleUntil { login.get().isFinishing })
        // After login finishes, the newest provider on the Firebase user must be facebook.com.
        assertEquals("facebook.com", FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).currentUser?.providerData?.last()?.providerId)
        // Resuming settings after the sign-in lets its account row open the account screen, which
        // the last step waits for.
        settings.resume()
        JobTests.idleUntil(1_000)
        JobTests.clickText(settings.get(), app.getString(R.string.setting_label_account))
        JobTests.awaitStarted(AccountInfoActivity::class.java.name)
    }
}

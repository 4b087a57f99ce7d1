package app.auth

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.g1_2
import app.callbacks.FacebookTwilio
import app.tasks.BooleanUtils
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import kotlin.random.asKotlinRandom

/**
 * classId 0 starts the Firebase sign-in in a coroutine, classId 1 launches Google sign-in, and any
 * other value runs the Facebook login.
 */
class LoginLauncher(val ctrl: LoginViewModel, val act: Context, val classId: Int) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> {
                val activity = BooleanUtils.findActivity(act)
                g1_2.i(ctrl).launch(block = FirebaseSignInLambda(activity, ctrl, null) as suspend CoroutineScope.() -> Unit)
            }
            1 -> {
                val activity = BooleanUtils.findActivity(act)
                val googleSignInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build())
                // The Google result comes back through the activity's result callback under
                // request code 1.
                activity.startActivityForResult(googleSignInClient.signInIntent, 1)
            }
            else -> {
                val activity = BooleanUtils.findActivity(act)
                val loginManager = com.facebook.login.x_2.b.c()
                val callbackManager = ctrl.callbackManager.value as com.facebook.i_2?
                val facebookTwilio = FacebookTwilio(6, ctrl, activity)
                // Only the internal CallbackManager type is accepted, because its handler map `a`
                // is written directly below.
                if (callbackManager !is com.facebook.internal.i_2) {
                    throw com.facebook.m_2("Unexpected CallbackManager, please use the provided Factory.")
                }
                val login = com.facebook.internal.h_2.Login
                val requestCode = login.b()
                // The result handler must be registered before the activity starts, or the
                // returned result would have no receiver.
                callbackManager.a.put(requestCode, com.facebook.login.u_2(loginManager, facebookTwilio))
                val loginManager2 = com.facebook.login.x_2.b.c()
                val permissions: Collection<String> = arrayOf("email", "public_profile").toSet()
                for (permission in permissions) {
                    // Only read permissions may be requested here. Any permission that w_2.e flags
                    // throws before any request is built.
                    if (com.facebook.login.w_2.e(permission)) {
                        throw com.facebook.m_2("Cannot pass a publish or manage permission ($permission) to a request for read authorization")
                    }
                }
                val nonce = UUID.randomUUID().toString()
                // PKCE code verifier: 43 to 128 characters from the unreserved set.
                val secureRandom = SecureRandom().asKotlinRandom()
                // The length is uniform over 43 to 128 and drawn from SecureRandom. Each character
                // comes from a 66-symbol alphabet (26 + 26 + 10 + 4).
                val verifierLength = (43..128).random(secureRandom)
                val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
                val codeVerifier = List(verifierLength) { allowedCharacters.random(secureRandom) }.joinToString("")
                // A UUID string is 36 characters with no spaces, so in practice only the verifier
                // check can fail.
                if (nonce.isEmpty() || nonce.indexOf(' ') >= 0 || !qr.a_2.Q(codeVerifier)) {
                    throw IllegalArgumentException("Failed requirement.")
                }
                val hashSet = HashSet(permissions)
                // openid is added to a copy, so the request asks for email, public_profile and
                // openid while permissions stays unchanged.
                hashSet.add("openid")
                val unmodifiablePermissions = Collections.unmodifiableSet(hashSet)
                val isHostActivity = activity is g.h_2
                var codeChallengeMethod = com.facebook.login.a_2.S256
                // If computing the S256 challenge throws, the method drops to PLAIN and the
                // verifier itself is sent as the challenge.
                val codeChallenge = try {
                    qr.a_2.D(codeVerifier)
                } catch (e: com.facebook.m_2) {
                    codeChallengeMethod = com.facebook.login.a_2.PLAIN
                    codeVerifier
                }
                val requestPermissions = unmodifiablePermissions.toSet()
                val appId = com.facebook.r_2.b()
                val authId = UUID.randomUUID().toString()
                val request = LoginClient.Request(requestPermissions, appId, authId, nonce, codeVerifier, codeChallenge, codeChallengeMethod)
                val accessTokenDate = AccessToken.l
                request.f = v8.f_2.s()
                request.j = null
                request.k = false
                request.m = false
                request.n = false
                val logger = com.facebook.login.w_2.a.d(activity)
                if (logger != null) {
                    val eventName = if (request.m) "foa_mobile_login_start" else "fb_mobile_login_start"
                    // A logging failure is passed to nc.a_2.a and never stops the login.
                    if (!nc.a_2.b(logger)) {
                        try {
                            val executor = com.facebook.login.t_2.d
                            val bundle = com.facebook.login.w_2.b(request.e)
                            try {
                                val jsonObject = JSONObject()
                                jsonObject.put("login_behavior", "NATIVE_WITH_FALLBACK")
                                jsonObject.put("request_code", login.b())
                                jsonObject.put("permissions", TextUtils.join(",", request.b))
                                jsonObject.put("default_audience", "FRIENDS")
                                jsonObject.put("isReauthorize", request.f)
                                val facebookVersion = logger.c
                                if (facebookVersion != null) {
                                    jsonObject.put("facebookVersion", facebookVersion)
                                }
                                jsonObject.put("target_app", "facebook")
                                bundle.putString("6_extras", jsonObject.toString())
                            } catch (e: JSONException) {
                            }
                            logger.b.j(bundle, eventName)
                        } catch (th: Throwable) {
                            nc.a_2.a(logger, th)
                        }
                    }
                }
                val lock = com.facebook.internal.i_2.b
                val loginRequestCode = login.b()
                val staticCallback = com.facebook.login.v_2(loginManager2)
                // The shared static callback is registered under the lock, and only if that
                // request code has no entry yet, so an existing callback is never replaced.
                synchronized(lock) {
                    val map = com.facebook.internal.i_2.c
                    if (!map.containsKey(loginRequestCode)) {
                        map.put(loginRequestCode, staticCallback)
                    }
                }
                val intent = Intent()
                intent.setClass(com.facebook.r_2.a(), FacebookActivity::class.java)
                intent.action = request.a.toString()
                val bundle = Bundle()
                bundle.putParcelable("request", request)
                intent.putExtra("com.facebook.LoginFragment:Request", bundle)
                // FacebookActivity is started only if the intent resolves. A successful start
                // returns here.
                if (com.facebook.r_2.a().packageManager.resolveActivity(intent, 0) != null) {
                    try {
                        activity.startActivityForResult(intent, login.b())
                        return
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                val exception = com.facebook.m_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
                // A failed launch is reported as ERROR with the request before the same exception
                // is thrown.
                com.facebook.login.x_2.a(activity, com.facebook.login.p_2.ERROR, null, exception, false, request)
                throw exception
            }
        }
    }
}

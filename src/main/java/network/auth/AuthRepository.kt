package network.auth

import android.app.Application
import android.provider.Settings
import android.util.Log
import ixvelio.app.remove.network.model.TokenResponse
import java.io.IOException

/**
 * The token side of the backend: asks [NoAuthApi] for the access token the other calls carry.
 * One instance is shared by the auth header interceptor and the token authenticator, which store
 * the tokens they get from here in the preferences themselves.
 *
 * @param timeSource the synced network clock the authenticator reads token expiry against.
 * @param application gives the installation's device id.
 * @param tokenStorage where the app keeps its tokens.
 * @param noAuthApi the backend calls made without the auth interceptor.
 */
class AuthRepository(
    @JvmField val timeSource: hk.a_2,
    @JvmField val application: Application,
    @JvmField val tokenStorage: TokenStorage,
    private val noAuthApi: NoAuthApi,
) {

    /**
     * A new access token for this installation, fetched on the calling thread (OkHttp's, for the
     * interceptor and the authenticator). Null when the backend refuses or cannot be reached.
     */
    fun fetchAccessToken(): TokenResponse? {
        val deviceId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        return try {
            val response = noAuthApi.getAccessToken(deviceId, PLATFORM).execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            Log.w(TAG, "Access token request failed", e)
            null
        } catch (e: RuntimeException) {
            Log.w(TAG, "Access token response unreadable", e)
            null
        }
    }

    private companion object {
        const val TAG = "AuthRepository"
        const val PLATFORM = "android"
    }
}

package network.auth

import android.content.Context
import app.tasks.BooleanUtils

/**
 * The backend access token and the time it expires, kept in the app's preferences under the same
 * keys the auth header interceptor and the token authenticator read and write.
 *
 * @param context any context; the application's preferences file is used.
 */
class TokenStorage(private val context: Context) {

    /** The stored access token, or null when none has been fetched yet. */
    var accessToken: String?
        get() = BooleanUtils.getString(context, ACCESS_TOKEN)
        set(value) = BooleanUtils.putString(context, ACCESS_TOKEN, value)

    /** When the stored access token expires, in epoch milliseconds; 0 when none is stored. */
    var accessTokenExpiredAt: Long
        get() = BooleanUtils.getLong(context, ACCESS_TOKEN_EXPIRED_AT)
        set(value) = BooleanUtils.putLong(context, ACCESS_TOKEN_EXPIRED_AT, value)

    private companion object {
        const val ACCESS_TOKEN = "ACCESS_TOKEN"
        const val ACCESS_TOKEN_EXPIRED_AT = "ACCESS_TOKEN_EXPIRED_AT"
    }
}

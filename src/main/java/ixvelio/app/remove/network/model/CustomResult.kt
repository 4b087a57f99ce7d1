package ixvelio.app.remove.network.model

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * The outcome of one backend call: [Success] with the parsed body, or [Error] with the app's error
 * code and whatever the server said.
 */
sealed class CustomResult<out T> {

    /** The call returned a body. */
    data class Success<out T>(val data: T) : CustomResult<T>()

    /**
     * The call failed.
     *
     * @param errorCode the app's error code: the HTTP status for plain calls, or 1400 (request
     * failed), 1500 (no connection or timed out) and 1600 (host or TLS failure) for the retrying
     * ones; 0 when the call threw before it reached the server.
     * @param exception what went wrong, when known.
     * @param statusCode the HTTP status the server answered with, when it answered.
     * @param retryAfter the server's Retry-After value in seconds, sent with a 429.
     * @param errorBody the raw error body the server sent.
     */
    data class Error(
        val errorCode: Int,
        val exception: Exception? = null,
        val statusCode: Int? = null,
        val retryAfter: Long? = null,
        val errorBody: String? = null,
    ) : CustomResult<Nothing>() {

        /** The error body read as the backend's JSON error; null when it is missing or not JSON. */
        val errorMessage: ErrorMessage? by lazy(LazyThreadSafetyMode.NONE) { ErrorMessage.parse(errorBody) }
    }
}

/**
 * The backend's JSON error body, such as {"error_code": 400001, "message": "No face found"}.
 */
data class ErrorMessage(
    @com.google.gson.annotations.SerializedName("error_code")
    val errorCode: Int? = null,
    @com.google.gson.annotations.SerializedName("message")
    val message: String? = null,
) {
    companion object {
        private val gson = Gson()

        /** Reads [body] as an error object; null when it is blank or not a JSON object. */
        @JvmStatic
        fun parse(body: String?): ErrorMessage? {
            if (body.isNullOrBlank()) return null
            return try {
                gson.fromJson(body, ErrorMessage::class.java)
            } catch (e: JsonParseException) {
                null
            } catch (e: IllegalStateException) {
                null
            }
        }
    }
}

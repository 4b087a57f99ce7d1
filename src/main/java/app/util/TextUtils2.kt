package app.util

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * String helpers, and the JSON objects the app keeps in Firebase Remote Config.
 */
object TextUtils2 {

    private val gson = Gson()

    /** [first] followed by [second]. */
    @JvmStatic
    fun concat(first: String, second: String): String = first + second

    /** [url] with [query] appended as given; the query brings its own leading "?" or "&". */
    @JvmStatic
    fun appendQuery(url: String, query: String): String = url + query

    /**
     * The Remote Config value under [key] read as JSON into [type]. Null when the value is empty
     * or is not JSON of that shape.
     */
    @JvmStatic
    fun <T> getObject(type: Class<T>, key: String): T? {
        val json = Firebase.remoteConfig.getString(key)
        if (json.isBlank()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    /** A config object from Remote Config; same as [getObject]. */
    @JvmStatic
    fun <T> getConfig(type: Class<T>, key: String): T? = getObject(type, key)
}

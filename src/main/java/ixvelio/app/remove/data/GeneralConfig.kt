/*
 * App-wide settings read from the GENERAL_CONFIG remote config value. Every field is null when the
 * value leaves it out, and each caller applies its own fallback.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class GeneralConfig(
    /** Newest version name in the store, shown in the optional update dialog. */
    @SerializedName("latest_app_version")
    val latestAppVersion: String? = null,
    /** Suggested sample images are shown while fewer images than this have been saved. */
    @SerializedName("hide_suggestion_images_after_saved")
    val hideSuggestionImagesAfterSaved: Int? = null,
    /** Connect, read and call timeout of the API clients, in seconds. */
    @SerializedName("request_timeout_in_second")
    val requestTimeoutInSecond: Long? = null
)

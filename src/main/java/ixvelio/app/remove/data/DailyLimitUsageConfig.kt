/*
 * Daily usage limits for users without premium, read from the DAILY_LIMIT_USAGE_CONFIG remote
 * config value. A null limit means that use is not counted against a limit.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class DailyLimitUsageConfig(
    /** Videos that can be enhanced per day. */
    @SerializedName("enhance_video")
    @get:JvmName("enhanceVideo")
    val enhanceVideo: Int? = null,
    /** Edits that can be applied in the editor preview per day. */
    @SerializedName("editor_preview")
    val editorPreview: Int? = null,
    /** Service ids whose use counts against the editor preview limit. */
    @SerializedName("limit_usage_services")
    @get:JvmName("limitUsageServices")
    val limitUsageServices: List<String>? = null
) {
    /** The same limit as [enhanceVideo], for callers that read it through a getter call. */
    fun getEnhanceVideo(): Int? = enhanceVideo

    /** The same list as [limitUsageServices], for callers that read it through a getter call. */
    fun getLimitUsageServices(): List<String>? = limitUsageServices

    /**
     * The daily limit for a counter key: "enhance_video" has its own limit, and "editor_preview"
     * or any service listed in [limitUsageServices] counts against the editor preview limit. 0
     * when the config sets no limit.
     */
    fun getCounter(key: String): Int =
        (if (key == "enhance_video") enhanceVideo else editorPreview) ?: 0
}

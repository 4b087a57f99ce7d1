/*
 * Settings of the video enhancer, read from the VIDEO_ENHANCER_CONFIG remote config value. Every
 * field is null when the value leaves it out, and each caller applies its own fallback.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class VideoEnhancerConfig(
    /** Opens the picker for a new video every time instead of offering the last one. */
    @SerializedName("always_pick_new_video")
    val alwaysPickNewVideo: Boolean? = null,
    /** How many times the task status is polled before giving up. */
    @SerializedName("task_check_repeat_time")
    val taskCheckRepeatTime: Long? = null,
    /** Seconds between two task status polls. */
    @SerializedName("task_check_interval")
    val taskCheckInterval: Int? = null,
    /** Caps the output quality to the source resolution and rejects videos above 1080x2048. */
    @SerializedName("limit_resolution")
    val limitResolution: Boolean? = null,
    /** How many times the duration tooltip is shown to users without premium. */
    @SerializedName("time_show_tooltip")
    val timeShowTooltip: Int? = null,
    /** Longest trimmed duration, in seconds, for premium users. */
    @SerializedName("pro_max_duration")
    val proMaxDuration: Int? = null,
    /** Longest trimmed duration, in seconds, for users without premium. */
    @SerializedName("free_max_duration")
    val freeMaxDuration: Int? = null,
    /** Uris of the sample videos the video picker suggests before any enhanced video is saved. */
    @SerializedName("video_picker_sample")
    val videoPickerSample: List<String>? = null
)

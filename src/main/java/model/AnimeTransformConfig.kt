/*
 * Settings of the AI art (anime) service, read from the ANIME_TRANSFORM_CONFIG remote config
 * value.
 */
package model

import com.google.gson.annotations.SerializedName

/**
 * [dimension] is the longest side, in pixels, the picked image is scaled down to; the picker
 * treats 0 or less as unset and uses 1280 then.
 */
data class AnimeTransformConfig(
    @SerializedName("dimension")
    val dimension: Double = 0.0
)

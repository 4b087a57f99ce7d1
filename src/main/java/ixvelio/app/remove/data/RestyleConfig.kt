/*
 * Settings of the restyle service, read from the RESTYLE_IMAGE_CONFIG remote config value: the
 * longest-side pixel limits of the picked image.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * The picked image is scaled down to [freeDimension] for free users and [premiumDimension] for
 * premium users. Without the remote value the picker falls back to the standard dimension.
 */
data class RestyleConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int,
    @SerializedName("premium_dimension")
    val premiumDimension: Int
)

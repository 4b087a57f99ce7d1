/*
 * Settings of the AI hair service, read from the AI_HAIR_TRANSFORM_CONFIG remote config value: the
 * longest-side pixel limits of the picked image.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * The picked image is scaled down to [freeDimension] for free users and [premiumDimension] for
 * premium users. The picker uses 2000 and 3000 when the remote value is missing.
 */
data class AIHairConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int,
    @SerializedName("premium_dimension")
    val premiumDimension: Int
)

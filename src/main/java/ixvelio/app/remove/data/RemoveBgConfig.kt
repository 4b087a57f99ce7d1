/*
 * Longest-side pixel limits of the image picked for the remove-background and templates services, one for users without
 * premium and one for premium users, read from the REMOVE_BG_CONFIG remote config value.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * A limit left out of the remote value keeps its default here: [DEFAULT_FREE_DIMENSION] for free
 * users and [DEFAULT_PREMIUM_DIMENSION] for premium users.
 */
data class RemoveBgConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int = DEFAULT_FREE_DIMENSION,
    @SerializedName("premium_dimension")
    val premiumDimension: Int = DEFAULT_PREMIUM_DIMENSION
) {
    companion object {
        const val DEFAULT_FREE_DIMENSION = 1920
        const val DEFAULT_PREMIUM_DIMENSION = 3000
    }
}

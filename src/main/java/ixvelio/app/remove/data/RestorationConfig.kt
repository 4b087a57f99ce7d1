/*
 * Settings of the photo restoration service, read from the RESTORATION_CONFIG remote config
 * value: the longest-side pixel limits of the picked image and whether the video tab is offered.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * A limit left out of the remote value keeps its default here: [DEFAULT_FREE_DIMENSION] for free
 * users and [DEFAULT_PREMIUM_DIMENSION] for premium users. The video tab stays hidden unless the
 * value turns it on.
 */
data class RestorationConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int = DEFAULT_FREE_DIMENSION,
    @SerializedName("premium_dimension")
    val premiumDimension: Int = DEFAULT_PREMIUM_DIMENSION,
    @SerializedName("is_video_enabled")
    val isVideoEnabled: Boolean = false
) {
    companion object {
        const val DEFAULT_FREE_DIMENSION = 1920
        const val DEFAULT_PREMIUM_DIMENSION = 3000
    }
}

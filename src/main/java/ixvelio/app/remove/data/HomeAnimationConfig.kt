/*
 * The Lottie animation played over the home screen, read from the HOME_ANIMATION_CONFIG remote
 * config value. Every field is null when the value leaves it out; a missing value plays nothing.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class HomeAnimationConfig(
    /** Turns the animation on; null counts as off. */
    @SerializedName("enable")
    val enable: Boolean? = null,
    /** URL of the Lottie JSON file to play. */
    @SerializedName("animation_url")
    val animationUrl: String? = null,
    /** Plays the animation over and over instead of once. */
    @SerializedName("loop")
    val loop: Boolean? = null,
    /** Playback speed, 1 when left out. */
    @SerializedName("speed")
    val speed: Float? = null
) {
    val isAnimationEnabled: Boolean
        get() = enable == true
}

/*
 * Image sizes and enhance switches for the remove-object, remove-wire and remove-text services,
 * read from the REMOVE_OBJECT_CONFIG remote config value. A size left out of the value stays null
 * and each caller applies its own fallback.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class RemoveObjectConfig(
    /** Longest side, in pixels, of the image uploaded for removal. */
    @SerializedName("standard_dimension")
    val standardDimension: Int? = null,
    /** Longest side, in pixels, of the bitmap shown while objects are picked. */
    @SerializedName("max_dimension")
    val maxDimension: Int? = null,
    /** Longest side, in pixels, of the enhanced preview; falls back to [highDimension]. */
    @SerializedName("preview_dimension")
    val previewDimension: Int? = null,
    /** Longest side, in pixels, of exported results for users without premium. */
    @SerializedName("high_dimension")
    val highDimension: Int? = null,
    /** Turns the enhance pass after removal on; null counts as off. */
    @SerializedName("enable_enhance")
    val enableEnhance: Boolean? = null,
    /** Keeps the enhance pass from users without premium; null counts as not excluded. */
    @SerializedName("disable_enhance_free_user")
    val disableEnhanceFreeUser: Boolean? = null,
    /** Outline width, in pixels, drawn around the enhanced region. */
    @SerializedName("enhance_outline_size")
    val enhanceOutlineSize: Int? = null
)

/*
 * Choices offered on the profile photo screen, read from the PROFILE_PHOTO_CONFIG remote config
 * value: background colours as hex strings and print sizes.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class ProfilePhotoConfig(
    /** Background colours such as "#FFFFFF"; each must parse with Color.parseColor. */
    @SerializedName("colors")
    val colors: List<String>? = null,
    @SerializedName("ratios")
    val ratios: List<ProfilePhotoRatio>? = null
) {
    /**
     * One print size. width and height are decimal strings in [unit], "cm" or anything else for
     * inches; text is the label shown for the size.
     */
    data class ProfilePhotoRatio(
        @SerializedName("width")
        val width: String,
        @SerializedName("height")
        val height: String,
        @SerializedName("unit")
        val unit: String,
        @SerializedName("text")
        val text: String? = null
    )
}

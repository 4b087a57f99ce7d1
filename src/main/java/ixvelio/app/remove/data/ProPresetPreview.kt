/*
 * One before-and-after sample of a premium style, read with the style entry (AnimeEffect).
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class ProPresetPreview(
    /** The sample as it was before the style. */
    @SerializedName("image_url")
    val imageUrl: String? = null,
    /** The same sample with the style applied. */
    @SerializedName("result_url")
    val resultUrl: String? = null
)

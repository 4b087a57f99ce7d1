package ixvelio.app.remove.melvovan.data.editor

import com.google.gson.annotations.SerializedName

/**
 * A category of the collection tab, read from remote config: its id, the path of its thumbnail,
 * its title, and the thumbnail's size in pixels.
 */
data class ImageGraphicCategory(
    @SerializedName("id") val id: String,
    @SerializedName("thumbnail_path") val thumbnailPath: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
)

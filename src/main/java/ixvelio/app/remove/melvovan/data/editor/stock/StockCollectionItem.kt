package ixvelio.app.remove.melvovan.data.editor.stock

import com.google.gson.annotations.SerializedName

/**
 * One Unsplash collection shown in the stock tab; its cover photo gives the preview.
 */
data class StockCollectionItem(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("cover_photo") val coverPhoto: StockPhotoItem? = null,
) {
    /** The cover photo's small rendition; null for a collection without a cover. */
    val previewUrl: String?
        get() = coverPhoto?.previewUrl
}

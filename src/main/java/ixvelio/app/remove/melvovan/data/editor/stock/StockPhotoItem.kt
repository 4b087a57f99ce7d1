package ixvelio.app.remove.melvovan.data.editor.stock

import com.google.gson.annotations.SerializedName

/**
 * One Unsplash photo: who took it and the renditions it comes in.
 */
data class StockPhotoItem(
    @SerializedName("id") val id: String,
    @SerializedName("user") val user: StockUser? = null,
    @SerializedName("urls") val urls: Urls? = null,
) {
    /** The small rendition, shown in the grid. */
    val previewUrl: String?
        get() = urls?.small

    /** The regular rendition, inserted as a layer when the photo is picked. */
    val url: String?
        get() = urls?.regular

    data class Urls(
        @SerializedName("small") val small: String? = null,
        @SerializedName("regular") val regular: String? = null,
    )
}

/** The photographer's public profile; only the name is shown. */
data class StockUser(
    @SerializedName("name") val name: String? = null,
)

package ixvelio.app.remove.melvovan.data.editor.stock

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One Unsplash photo: who took it and the renditions it comes in.
 * Parcelable, as a picked photo goes to the editor as the insert-layer sheet's result.
 */
@Parcelize
data class StockPhotoItem(
    @SerializedName("id") val id: String,
    @SerializedName("user") val user: StockUser? = null,
    @SerializedName("urls") val urls: Urls? = null,
) : Parcelable {
    /** The small rendition, shown in the grid. */
    val previewUrl: String?
        get() = urls?.small

    /** The regular rendition, inserted as a layer when the photo is picked. */
    val url: String?
        get() = urls?.regular

    @Parcelize
    data class Urls(
        @SerializedName("small") val small: String? = null,
        @SerializedName("regular") val regular: String? = null,
    ) : Parcelable
}

/** The photographer's public profile; only the name is shown. */
@Parcelize
data class StockUser(
    @SerializedName("name") val name: String? = null,
) : Parcelable

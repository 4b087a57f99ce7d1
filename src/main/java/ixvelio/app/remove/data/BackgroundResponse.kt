/*
 * The background pictures the backend offers for the background editor and the sky wizard.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/** One page of backgrounds; each names the category it is listed under. */
data class BackgroundResponse(
    @SerializedName("backgrounds")
    val backgrounds: List<PhotoBackground>? = null,
)

/**
 * A background picture. [url] is the full picture and [thumbnailUrl] the small one shown in the
 * list; [isPro] marks backgrounds for premium users; [isLocal] marks a picture the user added from
 * the gallery, which never comes from the backend.
 */
data class PhotoBackground(
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String = "",
    @SerializedName("is_pro")
    val isPro: Boolean = false,
    @SerializedName("is_local")
    val isLocal: Boolean = false,
)

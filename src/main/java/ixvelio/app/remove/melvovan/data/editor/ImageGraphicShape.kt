package ixvelio.app.remove.melvovan.data.editor

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A graphic (shape, gradient or collection image) that can be inserted as a layer or used as a
 * collage background. width and height are the source size in pixels.
 */
@Parcelize
data class ImageGraphicShape(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("path") val path: String? = null,
    @SerializedName("thumbnail_path") val thumbnailPath: String? = null,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("premium") val requiredPro: Boolean? = null,
    /** The background group the graphic belongs to, e.g. "gradient"; null for plain shapes. */
    @SerializedName("category") val category: String? = null,
) : Parcelable {

    /** The file name at the end of path, used to name the graphic in analytics. */
    @IgnoredOnParcel
    val lastPath: String?
        get() = path?.let { Uri.parse(it).lastPathSegment }

    /**
     * The address of this graphic rendered for a canvas of the given size: path with width and
     * height query parameters, so the server returns an image that fits the canvas. A null path
     * gives an empty string.
     */
    fun getResizePath(width: Int, height: Int): String {
        val source = path ?: return ""
        return Uri.parse(source).buildUpon()
            .appendQueryParameter("width", width.toString())
            .appendQueryParameter("height", height.toString())
            .build()
            .toString()
    }
}

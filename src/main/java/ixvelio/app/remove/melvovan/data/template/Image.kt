package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An image placed on a template, sized in canvas pixels. path is where it is shown from;
 * originPath is the untouched source, kept so a layer can be rebuilt from it.
 */
@Parcelize
data class Image(
    @SerializedName("path") val path: String? = null,
    @SerializedName("origin_path") val originPath: String? = null,
    @SerializedName("width") val width: Float = 0f,
    @SerializedName("height") val height: Float = 0f,
) : Parcelable {
    /**
     * For sizes measured in whole pixels, such as an android.util.Size.
     */
    constructor(path: String?, width: Int, height: Int) : this(
        path = path,
        width = width.toFloat(),
        height = height.toFloat(),
    )
}

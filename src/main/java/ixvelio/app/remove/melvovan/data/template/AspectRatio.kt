package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A canvas size in pixels. Two ratios are equal only when both width and height match, so 1:1
 * and 1000:1000 are different entries.
 */
@Parcelize
data class AspectRatio(
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
) : Parcelable {
    /** Width over height, e.g. 0.5625 for 1080 by 1920. */
    val ratio: Float
        get() = width.toFloat() / height
}

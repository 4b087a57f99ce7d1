package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Where a concept sits on the canvas: its centre as a fraction of the canvas size, its rotation in
 * degrees (0 to 360) and its scale on each axis. The default is centred, upright and unscaled.
 */
@Parcelize
data class Position(
    @SerializedName("center") val center: Center = Center(),
    @SerializedName("rotation_360") val rotation360: Float = 0f,
    @SerializedName("scl_x") val sclX: Float = 1f,
    @SerializedName("scl_y") val sclY: Float = 1f,
) : Parcelable {

    /** A point as fractions of the canvas width and height; 0.5, 0.5 is the middle. */
    @Parcelize
    data class Center(
        @SerializedName("x") val x: Float = 0.5f,
        @SerializedName("y") val y: Float = 0.5f,
    ) : Parcelable
}

package app.editor4

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * type 0 builds LayerOutline; every other value builds LayerShadow.
 */
class LayerParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T {
        return when (type) {
            // Reads must follow the exact order the fields were written; a null colour string
            // throws.
            0 -> LayerOutline(
                colorHex = source.readString()!!,
                size = source.readInt(),
                angle = source.readInt(),
                minAlpha = source.readInt()
            )

            else -> LayerShadow(
                colorHex = source.readString()!!,
                x = source.readInt(),
                y = source.readInt(),
                angle = source.readInt(),
                scaleRatio = source.readFloat(),
                alpha = source.readFloat()
            )
        } as T

    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        // The array element class must match the one createFromParcel builds for this type.
        return if (type == 0) {
            arrayOfNulls<LayerOutline>(size)
        } else {
            arrayOfNulls<LayerShadow>(size)
        } as Array<T?>
    }


}

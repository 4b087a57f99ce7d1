/*
 * Rebuilds layer effects from a Parcel, choosing the class by the type fixed at construction: 0
 * gives LayerOutline and any other value gives LayerShadow. createFromParcel and newArray make the
 * same choice, so each creator instance serves exactly one layer class.
 */
package app.editor4

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * T is unchecked and must match the class picked by type, or the cast fails where the result is
 * used.
 */
class LayerParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T {
        return when (type) {
            // Reads must follow the exact order the fields were written (declaration order); a
            // null id string throws.
            0 -> LayerOutline(
                id = source.readString()!!,
                size = source.readInt(),
                blur = source.readInt(),
                color = source.readInt()
            )

            else -> LayerShadow(
                id = source.readString()!!,
                opacity = source.readInt(),
                blur = source.readInt(),
                color = source.readInt(),
                shadowXPercent = source.readFloat(),
                shadowYPercent = source.readFloat()
            )
        } as T

    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        // The array's runtime element type is the chosen layer class, so storing any other object
        // in it throws ArrayStoreException.
        return if (type == 0) {
            arrayOfNulls<LayerOutline>(size)
        } else {
            arrayOfNulls<LayerShadow>(size)
        } as Array<T?>
    }


}

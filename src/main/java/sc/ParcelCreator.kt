/*
 * Rebuilds one of three parcelled classes from a Parcel, picking the class by the kind fixed at
 * construction. createFromParcel reads fields strictly in sequence, so each branch stays valid
 * only while it matches its writer field for field. newArray builds an array of the same concrete
 * class. Both methods hand back their result through an unchecked cast to T, so a kind that
 * disagrees with T fails only later, where the caller uses the value. Any other kind throws
 * IllegalArgumentException.
 */
package sc

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.data.NorviTraEditorConfig
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.screen.editor.addtext.TextAlignment
import java.util.UUID

/**
 * Parcel creator shared by the passport maker's data classes; kind 28 builds ClothItem, kind 29
 * NorviTraEditorConfig, and by the editor's text: kind 6 builds EditorTextStyle. Each read follows the order its class's writeToParcel writes.
 */
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T {
        return when (kind) {
            // Booleans travel as ints, and any nonzero int reads as true. textAlignment must be
            // the exact name of a TextAlignment entry, or valueOf throws. A null name fails
            // requireNotNull first, and a null id fails the cast to UUID.
            6 -> EditorTextStyle(
                id = source.readSerializable() as UUID,
                selectedFont = source.readInt(),
                textColor = source.readString(),
                spacing = source.readInt(),
                lineHeight = source.readInt(),
                textAlignment = TextAlignment.valueOf(requireNotNull(source.readString())),
                isBold = source.readInt() != 0,
                isItalic = source.readInt() != 0,
                isUnderline = source.readInt() != 0,
                isStrikeThrough = source.readInt() != 0,
                textOpacity = source.readFloat(),
                strokeColor = source.readString(),
                strokeOpacity = source.readFloat(),
                strokeSize = source.readFloat(),
                shadowColor = source.readString(),
                shadowOpacity = source.readFloat(),
                shadowBlur = source.readFloat(),
                shadowAngle = source.readFloat(),
                shadowDistance = source.readFloat(),
            )
            // Two strings read back to back; either may come back null.
            28 -> ClothItem(source.readString(), source.readString())
            // Ints 0 read as null and consume one int; ints 1, 0 read as false; ints 1, 1 read as
            // true.
            29 -> NorviTraEditorConfig(
                freeDpi = source.readInt(),
                // A presence int comes first; the value int follows only when it is 1.
                watermark = if (source.readInt() == 0) null else source.readInt() != 0,
            )
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        return when (kind) {
            // Each array's element type is the same class that createFromParcel builds for that
            // kind.
            6 -> arrayOfNulls<EditorTextStyle>(size)
            28 -> arrayOfNulls<ClothItem>(size)
            29 -> arrayOfNulls<NorviTraEditorConfig>(size)
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        } as Array<T?>
    }
}

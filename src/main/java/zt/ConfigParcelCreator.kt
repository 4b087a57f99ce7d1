/*
 * Rebuilds either the passport maker's home config or a passport template from a Parcel, picking
 * the type by the kind fixed at construction; newArray picks the array type the same way. Both
 * results are cast to T without a check, so T has to be the class that the kind builds.
 */
package zt

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.remove.norvitra.data.NorviTraHomeConfig
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * Parcel creator of the passport maker's config types; kind 0 builds NorviTraHomeConfig, kind 1
 * PassportTemplate. Each read follows the order its class's writeToParcel writes.
 */
class ConfigParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    // A nullable Boolean is a presence int, then its value int only when present.
    private fun Parcel.readNullableBoolean(): Boolean? = if (readInt() == 0) null else readInt() != 0

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T {
        return when (kind) {
            // Each nullable Boolean is read as a presence int and then, only if that is non-zero,
            // a value int; for example, the ints 0, 1, 1 read as templateFromApi null and
            // autoDetectCountry true.
            0 -> NorviTraHomeConfig(
                templateFromApi = source.readNullableBoolean(),
                autoDetectCountry = source.readNullableBoolean(),
            )
            // A single read out of order would shift every field after it. documentType and unit
            // turn a null string into an empty one, while the other strings stay nullable.
            1 -> PassportTemplate(
                id = source.readInt(),
                country = source.readString(),
                documentType = source.readString().orEmpty(),
                dimension = source.readString(),
                width = source.readFloat(),
                height = source.readFloat(),
                unit = source.readString().orEmpty(),
                previewUrl = source.readString(),
                badge = source.readString(),
                dpi = source.readInt(),
                faceHeightRatio = source.readFloat(),
                headToTopRatio = source.readFloat(),
                thumbnail = source.readString(),
            )
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        // Any kind other than 0 or 1 throws IllegalArgumentException, here as in createFromParcel.
        return when (kind) {
            0 -> arrayOfNulls<NorviTraHomeConfig>(size)
            1 -> arrayOfNulls<PassportTemplate>(size)
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        } as Array<T?>
    }
}

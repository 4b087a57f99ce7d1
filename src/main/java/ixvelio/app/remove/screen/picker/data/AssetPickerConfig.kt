/*
 * Parcelable picker settings: writeToParcel writes the five fields in declaration order, and
 * CREATOR reads them back in that same order.
 */
package ixvelio.app.remove.screen.picker.data

import android.os.Parcel
import android.os.Parcelable
import mediapicker.library.MediaFilter

data class AssetPickerConfig(
    val service: String,
    val selectionAssetType: MediaFilter,
    val selectionType: SelectionType,
    val showCameraOption: Boolean,
    val returnResultAndFinish: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(service)
        // The enum is stored by its name, and valueOf throws if the name read back matches no
        // constant.
        parcel.writeString(selectionAssetType.name)
        parcel.writeParcelable(selectionType, flags)
        // Booleans go in as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (showCameraOption) 1 else 0)
        parcel.writeInt(if (returnResultAndFinish) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetPickerConfig) return false

        // Compares all five fields, the same set that hashCode combines, so equal configs hash
        // alike.
        return service == other.service &&
                selectionAssetType == other.selectionAssetType &&
                selectionType == other.selectionType &&
                showCameraOption == other.showCameraOption &&
                returnResultAndFinish == other.returnResultAndFinish
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next field's hash, so field order affects
        // the result.
        var result = service.hashCode()
        result = 31 * result + selectionAssetType.hashCode()
        result = 31 * result + selectionType.hashCode()
        result = 31 * result + showCameraOption.hashCode()
        result = 31 * result + returnResultAndFinish.hashCode()
        return result
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssetPickerConfig> {
            // The !! assertions throw if the service string, the filter name or the selection type
            // comes back null.
            override fun createFromParcel(p: Parcel): AssetPickerConfig = AssetPickerConfig(
                p.readString()!!,
                MediaFilter.valueOf(p.readString()!!),
                p.readParcelable<SelectionType?>(AssetPickerConfig::class.java.classLoader)!!,
                p.readInt() != 0,
                p.readInt() != 0
            )

            override fun newArray(size: Int): Array<AssetPickerConfig?> = arrayOfNulls(size)
        }
    }
}

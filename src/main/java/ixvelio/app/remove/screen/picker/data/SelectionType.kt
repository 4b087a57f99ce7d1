/*
 * Picker selection mode, either Single or Multiple with min and max bounds, where each subtype
 * writes its own payload and supplies its own CREATOR.
 */
package ixvelio.app.remove.screen.picker.data

import android.os.Parcel
import android.os.Parcelable

sealed class SelectionType : Parcelable {

    data object Single : SelectionType() {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Single> {
            override fun createFromParcel(source: Parcel): Single {
                // Only the marker int was written.
                source.readInt()
                // Returning the singleton keeps checks against Single matching after unparcelling.
                return Single
            }

            override fun newArray(size: Int): Array<Single?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel must read this marker back, or fields written after it in the same
            // parcel would be read one int off.
            dest.writeInt(1)
        }
    }

    data class Multiple(val min: Int, val max: Int) : SelectionType() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // For example, Multiple(1, 5) writes 1 and then 5.
            dest.writeInt(min)
            dest.writeInt(max)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Multiple> {
                override fun createFromParcel(source: Parcel): Multiple =
                    Multiple(source.readInt(), source.readInt())

                override fun newArray(size: Int): Array<Multiple?> = arrayOfNulls(size)
            }
        }
    }
}

package ixvelio.app.remove.screen.picker.data

import android.os.Parcel
import android.os.Parcelable

sealed class SelectionType : Parcelable {

    data object Single : SelectionType() {
        @Suppress("unused")
        @JvmField
        val CREATOR = SingleCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Single writes only a marker int. Multiple writes min and then max, and each one
            // reads back through its own CREATOR.
            dest.writeInt(1)
        }
    }

    /**
     * Neither bound is checked here. The activity stops adding assets once the list size equals
     * max.
     */
    data class Multiple(val min: Int, val max: Int) : SelectionType() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(min)
            dest.writeInt(max)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = AlbumSelectionListener()
        }
    }
}

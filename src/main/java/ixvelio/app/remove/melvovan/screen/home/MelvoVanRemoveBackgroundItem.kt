package ixvelio.app.remove.melvovan.screen.home

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A background removal as the cut-out home takes it under its "item" argument: the image with its
 * background made transparent, the image it came from, where the object sits (left, top, right and
 * bottom in pixels; null for the whole image) and the name the server gave the object.
 */
data class MelvoVanRemoveBackgroundItem(
    val removedUri: Uri,
    val originUri: Uri,
    val box: List<Int>?,
    val label: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The two URIs, then a presence int and the box's count and numbers, then the label. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(removedUri, flags)
        parcel.writeParcelable(originUri, flags)
        if (box == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(box.size)
            box.forEach { parcel.writeInt(it) }
        }
        parcel.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MelvoVanRemoveBackgroundItem> {
            override fun createFromParcel(p: Parcel): MelvoVanRemoveBackgroundItem = MelvoVanRemoveBackgroundItem(
                p.readParcelable(Uri::class.java.classLoader)!!,
                p.readParcelable(Uri::class.java.classLoader)!!,
                if (p.readInt() == 0) null else List(p.readInt()) { p.readInt() },
                p.readString(),
            )

            override fun newArray(size: Int): Array<MelvoVanRemoveBackgroundItem?> = arrayOfNulls(size)
        }
    }
}

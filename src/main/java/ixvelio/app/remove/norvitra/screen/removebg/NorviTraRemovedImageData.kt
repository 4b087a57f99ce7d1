/*
 * Wraps one image Uri as a Parcelable: writeToParcel writes only objectUri with the given flags,
 * and the shared PassportMakerRemovedImageCreator handles reading it back.
 */
package ixvelio.app.remove.norvitra.screen.removebg

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import removal.PassportMakerRemovedImageCreator

data class NorviTraRemovedImageData(
    val objectUri: Uri,
) : Parcelable {
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeParcelable(objectUri, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NorviTraRemovedImageData> =
            PassportMakerRemovedImageCreator()
    }
}

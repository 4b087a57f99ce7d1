package removal

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData

/**
 * Reads NorviTraRemovedImageData back in the order its writeToParcel writes: the object Uri alone.
 */
class PassportMakerRemovedImageCreator : Parcelable.Creator<NorviTraRemovedImageData> {

    @Suppress("DEPRECATION")
    override fun createFromParcel(source: Parcel): NorviTraRemovedImageData =
        NorviTraRemovedImageData(source.readParcelable(Uri::class.java.classLoader)!!)

    override fun newArray(size: Int): Array<NorviTraRemovedImageData?> = arrayOfNulls(size)
}

/*
 * Holds a clothing entry's thumbnail URL and path, both nullable and mapped from JSON by Gson, and
 * writes them to a Parcel so the item can be passed between Android components.
 */
package ixvelio.app.remove.norvitra.data

import android.os.Parcel
import android.os.Parcelable
import sc.ParcelCreator
import com.google.gson.annotations.SerializedName

data class ClothItem(
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("path") val path: String?
) : Parcelable {
    companion object {
        @JvmField
        val EMPTY = ClothItem(null, null)
        @JvmField
        val CREATOR: Parcelable.Creator<ClothItem> = ParcelCreator(28)
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Both strings may be null; the read side must take them back in this same order.
        out.writeString(this.thumbnailUrl)
        out.writeString(this.path)
    }
}

/*
 * Carries editor settings decoded by Gson: an export DPI that defaults to 300 and an optional
 * watermark flag. Both are written to a Parcel, with a presence marker in front of the nullable
 * flag.
 */
package ixvelio.app.remove.norvitra.data

import android.os.Parcel
import android.os.Parcelable
import sc.ParcelCreator
import com.google.gson.annotations.SerializedName

data class NorviTraEditorConfig(
    @SerializedName("free_dpi")
    val freeDpi: Int = 300,
    @SerializedName("watermark")
    val watermark: Boolean? = true
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NorviTraEditorConfig> = ParcelCreator(29)
    }

    /**
     * A null watermark counts as enabled, which matches the constructor default.
     */
    fun isEnableWatermark(): Boolean = watermark ?: true

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(freeDpi)
        // The nullable Boolean is written as int 1 followed by 1 or 0 for its value, or as a
        // single 0 when it is null; for example, false writes 1, 0.
        watermark
            ?.also {
                parcel.writeInt(1)
                parcel.writeInt(if (watermark) 1 else 0)
            }
            ?: run {
                parcel.writeInt(0)
            }
    }
}

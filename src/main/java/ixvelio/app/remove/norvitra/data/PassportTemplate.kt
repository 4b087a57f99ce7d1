/*
 * Describes a photo document template from JSON, with its physical size in a named unit, its dpi
 * and its face placement ratios. It derives pixel export sizes both at the template's own dpi and
 * at FREE_DPI, which comes from remote config. It also builds a flag emoji from the country. All
 * thirteen fields are written to a Parcel in declaration order.
 */
package ixvelio.app.remove.norvitra.data

import android.os.Parcel
import android.os.Parcelable
import app.enhance.RemoteConfigManager
import app.work.util.countryCodeToFlagEmoji
import app.work.util.toIsoCountryCode
import com.google.gson.annotations.SerializedName
import zt.ConfigParcelCreator

/**
 *
 * @param width in selected unit
 * @param height in selected unit
 * @param dpi dots per inch
 */
data class PassportTemplate(
    @SerializedName("id")
    val id: Int,
    @SerializedName("country")
    val country: String?,
    @SerializedName("document_type")
    val documentType: String,
    @SerializedName("dimension")
    val dimension: String? = null,
    @SerializedName("width")
    val width: Float,
    @SerializedName("height")
    val height: Float,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("links")
    val previewUrl: String?,
    @SerializedName("purpose")
    val badge: String?,
    @SerializedName("dpi")
    val dpi: Int,
    @SerializedName("face_height_ratio")
    val faceHeightRatio: Float,
    @SerializedName("head_to_top_ratio")
    val headToTopRatio: Float,
    @SerializedName("thumbnail")
    val thumbnail: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val FREE_DPI = RemoteConfigManager.tertiaryConfigLazy.value.freeDpi

        @JvmField
        val CREATOR: Parcelable.Creator<PassportTemplate> = ConfigParcelCreator(1)

        // Converts a size in the given unit to pixels at the given dpi
        private fun toPixels(size: Float, unit: String, dpi: Int): Float {
            // The unit match ignores case. Values in mm and cm are converted to inches, and any
            // other unit string is taken as inches. Example: 35 mm at 300 dpi is 35 / 25.4 ≈ 1.378
            // in, which gives about 413.4 px.
            val inches = when (unit.lowercase()) {
                "mm" -> size / 25.4f
                "cm" -> size / 2.54f
                else -> size
            }
            return inches * dpi
        }
    }
    val exportWidth: Int
        get() = toPixels(this.width, this.unit, this.dpi).toInt()

    val exportHeight: Int
        get() = toPixels(this.height, this.unit, this.dpi).toInt()

    // free version
    val freeExportWidth: Int
        get() = toPixels(this.width, this.unit, FREE_DPI).toInt()

    // free version
    val freeExportHeight: Int
        get() = toPixels(this.height, this.unit, FREE_DPI).toInt()

    val sizeText: String
        get() = this.dimension ?: ""

    val nationFlag: String
        get() = this.country.orEmpty().toIsoCountryCode()?.let(::countryCodeToFlagEmoji).orEmpty()


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts the nullable fields, and the reader must consume them in exactly
        // this sequence.
        parcel.writeInt(id)
        parcel.writeString(country)
        parcel.writeString(documentType)
        parcel.writeString(dimension)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
        parcel.writeString(unit)
        parcel.writeString(previewUrl)
        parcel.writeString(badge)
        parcel.writeInt(dpi)
        parcel.writeFloat(faceHeightRatio)
        parcel.writeFloat(headToTopRatio)
        parcel.writeString(thumbnail)
    }
}

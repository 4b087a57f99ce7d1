/*
 * Holds two home-screen switches read from JSON: loading templates from the API and auto-detecting
 * the country. The getters treat null as true, and the Parcel output uses a presence marker so
 * null, true and false stay distinct.
 */
package ixvelio.app.remove.norvitra.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import zt.ConfigParcelCreator

data class NorviTraHomeConfig(
    @SerializedName("template_from_api") private val templateFromApi: Boolean? = true,
    @SerializedName("auto_detect_country") private val autoDetectCountry: Boolean? = true,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NorviTraHomeConfig> = ConfigParcelCreator(0)
    }

    /**
     * Null means enabled, so a config that lacks this key behaves the same as the default.
     */
    fun getAutoDetectCountry(): Boolean = autoDetectCountry ?: true

    fun getTemplateFromApi(): Boolean = templateFromApi ?: true

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each flag takes one or two ints: 1 and then its value as 1 or 0 when set, or a lone 0
        // when null.
        templateFromApi
            ?.also {
                parcel.writeInt(1)
                parcel.writeInt(if (templateFromApi) 1 else 0)
            }
            ?: run {
                parcel.writeInt(0)
            }

        // Written after templateFromApi, and a reader must follow the same order; for example,
        // (null, false) writes 0, 1, 0.
        autoDetectCountry
            ?.also {
                parcel.writeInt(1)
                parcel.writeInt(if (autoDetectCountry) 1 else 0)
            }
            ?: run {
                parcel.writeInt(0)
            }
    }
}

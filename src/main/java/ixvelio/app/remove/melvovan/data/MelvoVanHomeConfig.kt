package ixvelio.app.remove.melvovan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Remote config for the MelvoVan home screen, read from SNAP_BG_HOME_CONFIG. Every field may be
 * missing from the JSON; the getters below give the defaults the screens rely on.
 */
data class MelvoVanHomeConfig(
    @SerializedName("home_category_template_preview_num")
    private val templatePreviewNum: Int? = DEFAULT_TEMPLATE_PREVIEW_NUM,
    @SerializedName("home_cutout_preview_num") val cutoutPreviewNum: Int? = null,
    @SerializedName("home_category_preview_num") val categoryPreviewNum: Int? = null,
    @SerializedName("ai_bg_enabled") val aiBGEnabled: Boolean? = true,
    @SerializedName("ai_bg_free_usage") val aiBGFreeUsage: Int? = null,
    @SerializedName("template_page_size") val templatePageSize: Int? = null,
    @SerializedName("recent_cutout_limit") val recentCutoutLimit: Int? = null,
    @SerializedName("home_grid_col") val homeGridCol: String? = null,
    @SerializedName("show_recent_cutouts") val showRecentCutouts: Boolean? = null,
) : Parcelable {

    /** How many templates a home category row shows before its see-all tile. */
    val homeCategoryTemplatePreviewNum: Int
        get() = templatePreviewNum ?: DEFAULT_TEMPLATE_PREVIEW_NUM

    override fun describeContents(): Int = 0

    /**
     * Each nullable number or Boolean is a presence int followed by its value when present; the
     * String is written as is. The order matches what CREATOR (a_2 kind 22) reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeNullableInt(parcel, templatePreviewNum)
        writeNullableInt(parcel, cutoutPreviewNum)
        writeNullableInt(parcel, categoryPreviewNum)
        writeNullableBoolean(parcel, aiBGEnabled)
        writeNullableInt(parcel, aiBGFreeUsage)
        writeNullableInt(parcel, templatePageSize)
        writeNullableInt(parcel, recentCutoutLimit)
        parcel.writeString(homeGridCol)
        writeNullableBoolean(parcel, showRecentCutouts)
    }

    private fun writeNullableInt(parcel: Parcel, value: Int?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    private fun writeNullableBoolean(parcel: Parcel, value: Boolean?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (value) 1 else 0)
        }
    }

    companion object {
        const val DEFAULT_TEMPLATE_PREVIEW_NUM = 5

        // A nullable field is an int flag followed by the value only when the flag is
        // non-zero: flag 1 then 42 gives 42, and flag 0 gives null with nothing more read. The
        // fourth and last values are booleans sent as ints.
        @JvmField
        val CREATOR = object : Parcelable.Creator<MelvoVanHomeConfig> {
            override fun createFromParcel(p: Parcel): MelvoVanHomeConfig = MelvoVanHomeConfig(
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt() != 0,
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                if ((p.readInt() == 0)) null else p.readInt(),
                p.readString(),
                if ((p.readInt() == 0)) null else p.readInt() != 0
            )

            override fun newArray(size: Int): Array<MelvoVanHomeConfig?> = arrayOfNulls(size)
        }
    }
}

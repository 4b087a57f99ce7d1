package ixvelio.app.remove.melvovan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * One row of the home screen: a titled group of templates. section picks the layout
 * ("template_basic" shows every template, "template_white" uses the white cards), gridCol is how
 * many columns fit on screen (for example "3.5"), and maxDimensionRatio caps the card ratio.
 */
data class MelvoVanHomeTemplateCategory(
    @SerializedName("id") val id: String,
    @SerializedName("title") val titleName: String? = null,
    @SerializedName("section") val section: String? = null,
    @SerializedName("badge") val badge: String? = null,
    @SerializedName("items") val items: List<Template>? = null,
    @SerializedName("grid_col") val gridCol: String? = null,
    @SerializedName("max_dimension") val maxDimensionRatio: Float? = null,
) : Parcelable {

    /**
     * maxDimensionRatio as a ConstraintLayout dimension ratio (width / height, for example "0.75"),
     * or null when the category sets none.
     */
    val maxDimension: String?
        get() = maxDimensionRatio?.toString()

    override fun describeContents(): Int = 0

    /**
     * The order matches what CREATOR (a_2 kind 23) reads back: the strings, then the template count
     * (0 for none) followed by each template, then gridCol and a presence int before the ratio.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(titleName)
        parcel.writeString(section)
        parcel.writeString(badge)
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(gridCol)
        if (maxDimensionRatio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(maxDimensionRatio)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MelvoVanHomeTemplateCategory> {
            override fun createFromParcel(p: Parcel): MelvoVanHomeTemplateCategory = MelvoVanHomeTemplateCategory(
                p.readString()!!,
                p.readString(),
                p.readString(),
                p.readString(),
                if ((p.readInt() == 0)) null else p.readInt().let { count ->
                    ArrayList<Template>(count).also {
                        var i = 0
                        while (i != count) {
                            it.add(Template.CREATOR.createFromParcel(p))
                            i++
                        }
                    }
                },
                p.readString(),
                if ((p.readInt() == 0)) null else p.readFloat()
            )

            override fun newArray(size: Int): Array<MelvoVanHomeTemplateCategory?> = arrayOfNulls(size)
        }
    }
}

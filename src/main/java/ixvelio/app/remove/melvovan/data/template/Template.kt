package ixvelio.app.remove.melvovan.data.template

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.util.ResourceUtils
import com.google.gson.annotations.SerializedName

/**
 * A design the user can start from: a canvas ratio, a background and the concepts (image and text
 * layers) placed on it. Templates come from remote config, the collage API and the AI background
 * styles, and travel between screens as parcels.
 *
 * premium is what the JSON calls the flag; requiredPro reads it under the name the screens use.
 */
data class Template(
    @SerializedName("id") val id: String,

    @SerializedName("title") val title: String? = null,

    @SerializedName("title_id_name") val titleIdName: String? = null,

    @SerializedName("premium") val premium: Boolean? = null,

    @SerializedName("aspect_ratio") val aspectRatio: AspectRatio,

    @SerializedName("background") val background: Background? = null,

    @SerializedName("concepts") val concepts: List<Concept> = emptyList(),

    @SerializedName("category") val category: String? = null,

    @SerializedName("optimize_thumbnail_url") val optimizeThumbnailUrl: String? = null,

    /** One map per collage layout thumbnail; index 0 is the light variant, index 1 the dark one. */
    @SerializedName("layout_thumbnails") val layoutThumbnails: List<Map<String, String>>? = null,
) : Parcelable {

    /** True when the template asks for a Pro subscription; null premium counts as free. */
    val requiredPro: Boolean?
        get() = premium

    /** The entry that keeps the picture's own ratio in the resize list. */
    val isOriginal: Boolean
        get() = id == ORIGINAL_ID

    /**
     * File name of the rendered preview in the thumbnail cache. It depends only on the id, so
     * every view of one template shares the same cached render.
     */
    val cacheThumbnailName: String
        get() = "template_thumbnail_" + id.replace(Regex("[^A-Za-z0-9_]"), "_") + ".png"

    /**
     * Whether the selection tint may recolour the thumbnail: true for a plain-colour template,
     * whose thumbnail is a one-colour icon, false when the background has a picture of its own.
     */
    val isThumbnailTintValid: Boolean
        get() = background?.image == null

    /** The name to show: the string resource named by titleIdName when there is one, else title. */
    fun getName(context: Context): String =
        with(ResourceUtils) { context.getStringByName(titleIdName) } ?: title.orEmpty()

    override fun describeContents(): Int = 0

    /**
     * The write order must match what CREATOR reads back. A nullable Boolean is a presence int
     * followed by its value when present; lists go through writeList so their Parcelable items keep
     * their own class.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(titleIdName)
        if (premium == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (premium) 1 else 0)
        }
        parcel.writeParcelable(aspectRatio, flags)
        parcel.writeParcelable(background, flags)
        parcel.writeList(concepts)
        parcel.writeString(category)
        parcel.writeString(optimizeThumbnailUrl)
        if (layoutThumbnails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeList(layoutThumbnails)
        }
    }

    companion object {
        const val ORIGINAL_ID = "Template_Original_Id"

        @JvmField
        val CREATOR: Parcelable.Creator<Template> = object : Parcelable.Creator<Template> {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun createFromParcel(parcel: Parcel): Template {
                val loader = Template::class.java.classLoader
                val id = parcel.readString().orEmpty()
                val title = parcel.readString()
                val titleIdName = parcel.readString()
                val premium = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val aspectRatio = parcel.readParcelable<AspectRatio>(AspectRatio::class.java.classLoader)
                    ?: AspectRatio(1, 1)
                val background = parcel.readParcelable<Background>(Background::class.java.classLoader)
                val concepts = ArrayList<Concept>().also { parcel.readList(it as MutableList<Any?>, loader) }
                val category = parcel.readString()
                val optimizeThumbnailUrl = parcel.readString()
                val layoutThumbnails = if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<Map<String, String>>().also { parcel.readList(it as MutableList<Any?>, loader) }
                }
                return Template(
                    id = id,
                    title = title,
                    titleIdName = titleIdName,
                    premium = premium,
                    aspectRatio = aspectRatio,
                    background = background,
                    concepts = concepts,
                    category = category,
                    optimizeThumbnailUrl = optimizeThumbnailUrl,
                    layoutThumbnails = layoutThumbnails,
                )
            }

            override fun newArray(size: Int): Array<Template?> = arrayOfNulls(size)
        }
    }
}

package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * One colour filter of the editor's filter menu, as served remotely: a look-up table picture that
 * maps each colour to its filtered one, grouped into a [category]. The filter list also holds
 * dividers between categories, made by [LUTItemFactory].
 *
 * @property id the filter's id
 * @property name the name shown under the thumbnail
 * @property category the category tab the filter belongs to
 * @property thumbnailUrl address of the filter's preview picture
 * @property lutUrl address of the look-up table picture, null for an entry that filters nothing
 * @property premium whether only premium users may apply the filter
 */
data class LUTItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("category") val category: String = "",
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerializedName("lut_url") val lutUrl: String? = null,
    @SerializedName("premium") val premium: Boolean = false,
) {

    /** Only a filter with a look-up table has a strength the user can change. */
    fun canAdjust(): Boolean = !lutUrl.isNullOrEmpty()
}

/*
 * Describes one style entry read from serialized data, with each property bound to the key in its
 * SerializedName annotation; all but isPremium are nullable.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class AnimeEffect(@SerializedName("name")
                       val name: String?,
                       @SerializedName("id")
                       val styleId: String?,
                       @SerializedName("thumbnail_url")
                       val thumbnailUrl: String?,
                       @SerializedName("category")
                       val category: String?,
                       @SerializedName("premium")
                       val isPremium: Boolean,
                       @SerializedName("has_v2")
                       val hasV2: Boolean?,
                       @SerializedName("pro_preset_previews")
                       val proPresetPreviews: List<ProPresetPreview>?) {
    /**
     * True only when the entry is premium and the preview list is non-null and non-empty; free
     * entries are false even with previews.
     */
    val isPresetPreviewAvailable: Boolean
        get() = isPremium && !proPresetPreviews.isNullOrEmpty()
}

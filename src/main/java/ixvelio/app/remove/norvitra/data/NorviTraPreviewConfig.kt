/*
 * Settings of the passport maker preview screen, read from the KEY_PASSPORT_MAKER_PREVIEW_CONFIG
 * remote config value.
 */
package ixvelio.app.remove.norvitra.data

import com.google.gson.annotations.SerializedName

data class NorviTraPreviewConfig(
    /** Shows the head and shoulder guideline over the photo; null counts as hidden. */
    @SerializedName("show_guideline")
    val showGuideline: Boolean? = null
)

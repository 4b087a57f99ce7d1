/*
 * The hair colours the AI hair tool offers, as the backend lists them.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/** The hair styles, in the order the backend lists them. */
data class AIHairResponse(
    @SerializedName("styles")
    val styles: List<AIHairStyle> = emptyList(),
)

/**
 * One hair style. [isPremium] styles need premium unless [isPresetPreviewAvailable], which lets
 * anyone try the preview.
 */
data class AIHairStyle(
    @SerializedName("style_id")
    val styleId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("is_premium")
    val isPremium: Boolean = false,
    @SerializedName("is_preset_preview_available")
    val isPresetPreviewAvailable: Boolean = false,
)

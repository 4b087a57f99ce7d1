package ixvelio.app.remove.melvovan.data.backgroundgeneration

import com.google.gson.annotations.SerializedName

/**
 * One AI background style, as listed in res/raw/background_generation_styles.json. styleId is
 * what the generation request sends; thumbnailUrl shows what the style looks like.
 */
data class BackgroundGenerationStyle(
    @SerializedName("style_id") val styleId: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerializedName("premium") val premium: Boolean? = null,
)

/**
 * The whole style list, cached under KEY_BACKGROUND_GENERATION_STYLES or read from the bundled
 * resource.
 */
data class BackgroundGenerationStyleResponse(
    @SerializedName("styles") val styles: List<BackgroundGenerationStyle>? = null,
)

package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A template's backdrop: a plain color such as "#ffffff", an image, or both. generationStyleId
 * names the AI background style that produced the image, and is null for ordinary templates.
 */
@Parcelize
data class Background(
    @SerializedName("color") val color: String? = null,
    @SerializedName("image") val image: Image? = null,
    @SerializedName("generation_style_id") val generationStyleId: String? = null,
) : Parcelable

/*
 * Holds one text element's layout and styling, read by Gson from snake_case JSON keys and passed
 * between Android components as a Parcelable. Only width is required. Every other field may be
 * absent from the JSON and is then null.
 */
package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class Text(
    @field:SerializedName("width") val width: Float,

    @field:SerializedName("font") val font: Font?,

    @field:SerializedName("content") val content: String?,

    @field:SerializedName("font_size") val fontSize: Float?,

    @field:SerializedName("background_color") val backgroundColor: String?,

    @field:SerializedName("foreground_color") val foregroundColor: String?,

    @field:SerializedName("character_spacing") val characterSpacing: Float?,

    @field:SerializedName("line_height_multiple") val lineSpacing: Float?,

    @field:SerializedName("all_caps") val allCaps: Boolean?,

    @field:SerializedName("alignment") val alignment: String?,
) : Parcelable

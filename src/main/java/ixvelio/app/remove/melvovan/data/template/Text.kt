package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import yi.b_2

/**
 * Every field except width is nullable, so a template may omit any of them. lineSpacing is read
 * from the line_height_multiple key.
 */
@Parcelize
data class Text(
    @field:b_2("width") val width: Float,

    @field:b_2("font") val font: Font?,

    @field:b_2("content") val content: String?,

    @field:b_2("font_size") val fontSize: Float?,

    @field:b_2("background_color") val backgroundColor: String?,

    @field:b_2("foreground_color") val foregroundColor: String?,

    @field:b_2("character_spacing") val characterSpacing: Float?,

    @field:b_2("line_height_multiple") val lineSpacing: Float?,

    @field:b_2("all_caps") val allCaps: Boolean?,

    @field:b_2("alignment") val alignment: String?,
) : Parcelable

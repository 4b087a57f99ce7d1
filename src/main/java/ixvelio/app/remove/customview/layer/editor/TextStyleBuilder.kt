package ixvelio.app.remove.customview.layer.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The look of a text layer as it is parcelled between screens: font, size and colour, and the
 * optional outline, shadow and background colours and widths. The fields are written in this
 * order; the app's merged creator reads them back in the same order.
 */
@Parcelize
data class TextStyleBuilder(
    val fontName: String,
    val textSize: Float,
    val textColor: Int,
    val strokeColor: Int?,
    val strokeWidth: Int?,
    val shadowColor: Int?,
    val shadowRadius: Int?,
    val backgroundColor: Int?,
) : Parcelable

/*
 * A crop option with a fixed ratio. Its label comes from the two numbers, for example 16:9, so
 * titleRes is -1.
 */
package ixvelio.app.remove.screen.crop

import android.content.Context

data class FixedRatio(
    override val id: String,
    override val iconRes: Int,
    val aspectRatioX: Int,
    val aspectRatioY: Int,
) : CropItem(id = id, titleRes = -1, iconRes = iconRes) {
    override fun formatLabel(context: Context): String = "$aspectRatioX:$aspectRatioY"
}

package ixvelio.app.remove.screen.crop

import android.content.Context
import ixvelio.app.remove.R

/**
 * One option of the crop menu. [id] names it and is its menu item's id, [titleRes] is its label
 * (-1 when the label is computed, as for [FixedRatio]) and [iconRes] its icon.
 */
abstract class CropItem(
    open val id: String,
    val titleRes: Int,
    open val iconRes: Int,
) {
    /** The label shown under the icon. */
    open fun formatLabel(context: Context): String = context.getString(titleRes)

    /** The item's id, under the name the menu uses for its model id. */
    val title: String
        get() = id

    /** The item's icon, under the name the menu uses. */
    val drawable: Int
        get() = iconRes

    /** The label shown under the icon; the same as [formatLabel]. */
    fun getTitle(context: Context): String = formatLabel(context)
}

/** Free cropping, at any ratio; selected when the crop screen opens. */
object DefaultCropItem : CropItem("free", R.string.crop_preset_free, R.drawable.ic_ratio_free_normal)

/** Cropping at the image's own ratio. */
object OriginalCropItem : CropItem("original", R.string.crop_preset_original, R.drawable.ic_ratio_original)

/** Reports the crop option picked in the crop menu. */
fun interface CropListener {
    fun onSelectedRatio(item: CropItem)
}

package ixvelio.app.remove.screen.editor.adjustment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ixvelio.app.remove.R

/**
 * One adjustment of the photo editor's adjust menu, such as brightness or contrast. The item
 * keeps the value the user chose on the slider, between [minValue] and [maxValue].
 *
 * @property key key of the adjustment, used in [AdjustmentSet.values]
 * @property typeId name of the adjustment shown in the menu
 * @property order icon of the adjustment shown in the menu
 * @property minValue lowest value of the slider
 * @property maxValue highest value of the slider
 * @property defaultValue value that leaves the picture unchanged
 */
class AdjustItem(
    val key: String,
    @StringRes val typeId: Int,
    @DrawableRes val order: Int,
    val minValue: Float,
    val maxValue: Float,
    val defaultValue: Float,
) {

    /** The value currently chosen. */
    var value: Float = defaultValue
        private set

    /** Sets the chosen value, clamped to [minValue]..[maxValue]. */
    fun setProgress(value: Float) {
        this.value = value.coerceIn(minValue, maxValue)
    }

    companion object {

        /**
         * A fresh set of the editor's adjustments, each at its default value. Every read builds
         * new items, so the menus that hold them never share values.
         */
        @JvmStatic
        val items: List<AdjustItem>
            get() = listOf(
                AdjustItem("opacity", R.string.editor_tool_filter_opacity, R.drawable.ic_opacity_gray_32dp, 0f, 100f, 100f),
                AdjustItem("brightness", R.string.editor_tool_adjustment_brightness, R.drawable.ic_adjustment_brightness_32, -100f, 100f, 0f),
                AdjustItem("contrast", R.string.editor_tool_adjustment_contrast, R.drawable.ic_adjustment_contrast_32, -100f, 100f, 0f),
                AdjustItem("warmth", R.string.editor_tool_adjustment_warmth, R.drawable.ic_adjustment_warmth_32, -100f, 100f, 0f),
                AdjustItem("saturation", R.string.editor_tool_adjustment_saturation, R.drawable.ic_adjustment_saturation_32, -100f, 100f, 0f),
                AdjustItem("vignette", R.string.editor_tool_adjustment_vignette, R.drawable.ic_adjustment_vignette_32, 0f, 100f, 0f),
                AdjustItem("sharpness", R.string.editor_tool_adjustment_clarity, R.drawable.ic_adjustment_clarity_32, 0f, 100f, 0f),
            )
    }
}

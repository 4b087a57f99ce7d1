package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.slider.LabelFormatter

/**
 * One entry of the layer editor's adjust menu: an adjustment the slider sets between [valueFrom]
 * and [valueTo]. The item keeps the value the user last chose, so the menu can hand the whole
 * state back as a list of layer adjustments.
 *
 * @property id key of the adjustment, matched against a layer's adjustments
 * @property titleRes name shown under the icon
 * @property iconRes icon of the entry
 * @property valueFrom lowest value the slider allows
 * @property valueTo highest value the slider allows
 * @property defaultValue value that leaves the layer unchanged
 */
class FilterItem(
    val id: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val valueFrom: Float,
    val valueTo: Float,
    val defaultValue: Float,
) {

    /** The value currently chosen, always within [valueFrom]..[valueTo]. */
    var value: Float = defaultValue
        private set

    /** Shows the slider's value as a whole number, the way the menu's labels read. */
    val labelFormat: LabelFormatter = LabelFormatter { value -> value.toInt().toString() }

    /** Sets the chosen value, clamped to the item's range. */
    fun updateValue(value: Float) {
        this.value = value.coerceIn(valueFrom, valueTo)
    }
}

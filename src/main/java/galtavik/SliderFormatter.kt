package galtavik

import com.google.android.material.slider.LabelFormatter

/**
 * Label of the sky wizard's sliders; kind 2 is the sky strength slider and kind 3 the filter
 * strength slider. Both read as whole percentages (the state holds 0 to 100).
 */
class SliderFormatter(val kind: Int) : LabelFormatter {
    override fun getFormattedValue(value: Float): String = "${value.toInt()}%"
}

package ixvelio.app.remove.melvovan.customview.slider

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider

/**
 * The layer editor's slider. [valueListeners] hear every value change (the slider, the value and
 * whether the user made it); [sliderChangeListeners] hear the final value once the user lets go.
 */
class SnapSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Slider(context, attrs) {

    val valueListeners = ArrayList<(Slider, Float, Boolean) -> Unit>()

    val sliderChangeListeners = ArrayList<(Slider, Float, Boolean) -> Unit>()

    init {
        addOnChangeListener { slider, value, fromUser ->
            valueListeners.forEach { it(slider, value, fromUser) }
        }
        addOnSliderTouchListener(object : OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) = Unit

            override fun onStopTrackingTouch(slider: Slider) {
                sliderChangeListeners.forEach { it(slider, slider.value, true) }
            }
        })
    }
}

package ixvelio.app.remove.customview.slider

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider
import kotlin.math.abs

/**
 * A slider that snaps to its [defaultValue] when let go close to it (within [snapFraction] of the
 * range). [sliderListeners] hear every value the user drags to; [multiSliderListeners] hear the
 * final value once the user lets go.
 */
class SnapSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Slider(context, attrs) {
    /** The value that leaves the edited picture unchanged. */
    var defaultValue: Float = 0f

    var snapFraction: Float = 0.03f

    val sliderListeners = ArrayList<(Float) -> Unit>()
    val multiSliderListeners = ArrayList<(Float) -> Unit>()

    init {
        addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                sliderListeners.forEach { it(value) }
            }
        }
        addOnSliderTouchListener(object : OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) = Unit

            override fun onStopTrackingTouch(slider: Slider) {
                val range = valueTo - valueFrom
                if (defaultValue in valueFrom..valueTo && abs(value - defaultValue) <= range * snapFraction) {
                    value = defaultValue
                    sliderListeners.forEach { it(defaultValue) }
                }
                multiSliderListeners.forEach { it(value) }
            }
        })
    }
}

/*
 * Slider listener that sends every value change, whether from the user or not, to maskViewModel's
 * filter when type is 0, or to saveViewModel's filter otherwise, then requests a GPU render.
 */
package app.galtavik

import com.google.android.material.slider.Slider
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

class SliderChangeListener(private val activity: GaltaVikActivity, val type: Int) :
    Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (type == 0) {
            val filter = activity.maskViewModel.value
            // A slider value of 50 becomes intensity 0.5, and the filter's own intensityLocation
            // is passed back.
            filter.setIntensity(value / 100f, filter.intensityLocation)
        } else {
            val filter = activity.saveViewModel.value
            filter.setIntensity(value / 100f, filter.intensityLocation)
        }
        activity.binding.gpuImageView.requestRender()
    }
}

/*
 * Writes slider values into the sky wizard state: kind 0 sets skyAlpha, and any other kind sets
 * averageColorAlpha.
 */
package ixvelio.app.remove.screen.skywizard

import com.google.android.material.slider.Slider
import kotlinx.coroutines.flow.update

class SkyWizardSliderListener(
    val activity: SkyWizardActivity,
    val kind: Int
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Updates only on a real change, whether or not the user moved the slider.
                if (value != activity.viewModel.state.value.skyAlpha) {
                    activity.viewModel.state.update { it.copy(skyAlpha = value) }
                }
            }

            else -> {
                if (value != activity.viewModel.state.value.averageColorAlpha) {
                    activity.viewModel.state.update { it.copy(averageColorAlpha = value.toFloat()) }
                }
            }
        }
    }
}

package border.view

import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import minebex.MineBexListener2
import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuView

class BorderSliderListener(
    private val owner: BorderMenuView,
    private val index: Int
) : BaseOnChangeListener<Slider> {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Index 0 drives the border size and any other index drives the corner radius. fromUser is
        // ignored, so programmatic changes apply too. With null callbacks the change is dropped.
        when (index) {
            0 -> {
                val callbacks = owner.callbacks
                if (callbacks != null) {
                    (callbacks as MineBexListener2).options.binding.borderView.setBorderSize(value)
                }
            }

            else -> {
                val callbacks = owner.callbacks
                if (callbacks != null) {
                    (callbacks as MineBexListener2).options.binding.borderView.setCornerRadius(value.toFloat())
                }
            }
        }
    }
}

package border.view

import com.google.android.material.slider.Slider
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuView

class BorderSliderListener(
    private val owner: BorderMenuView,
    private val index: Int
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Index 0 drives the border size and any other index drives the corner radius. fromUser is
        // ignored, so programmatic changes apply too. With null callbacks the change is dropped.
        // The menu sits in the collage screen, whose canvas previews the value while sliding.
        when (index) {
            0 -> {
                val callbacks = owner.callbacks
                if (callbacks != null) {
                    (owner.context as MineBexActivity).binding.collageView.borderSize = value
                }
            }

            else -> {
                val callbacks = owner.callbacks
                if (callbacks != null) {
                    (owner.context as MineBexActivity).binding.collageView.cornerRadius = value
                }
            }
        }
    }
}

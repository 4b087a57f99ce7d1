/*
 * Shows two sliders, one for border size and one for corner radius, inflated into this
 * ConstraintLayout. Callers push the current values in through the two setters. Each slider gets a
 * change listener and a touch listener, both built from this view plus that slider's index, and
 * callbacks stays null until an owner assigns it.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.border

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import bordermenu.BorderMenuCallbacks
import bordermenu.BorderSlider
import bordermenu.BorderSliderTouch
import ixvelio.app.remove.databinding.MineBexBorderMenuViewBinding

class BorderMenuView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding = MineBexBorderMenuViewBinding.inflate(LayoutInflater.from(context), this)
    var callbacks: BorderMenuCallbacks? = null

    /**
     * Writes the value straight into the size slider, with no clamping done here.
     */
    fun setBorderSize(size: Float) {
        binding.sizeSlider.value = size
    }

    fun setCornerRadius(corner: Float) {
        binding.cornerSlider.value = corner
    }

    init {
        // Index 0 handles the border size slider, index 1 the corner radius slider
        binding.sizeSlider.addOnChangeListener(
            BorderSlider(this, 0)
        )
        binding.sizeSlider.addOnSliderTouchListener(
            BorderSliderTouch(this, 0)
        )
        binding.cornerSlider.addOnChangeListener(
            BorderSlider(this, 1)
        )
        binding.cornerSlider.addOnSliderTouchListener(
            BorderSliderTouch(this, 1)
        )
    }
}

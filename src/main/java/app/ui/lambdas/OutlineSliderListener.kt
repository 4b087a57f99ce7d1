package app.ui.lambdas

import com.google.android.material.slider.Slider
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView

/**
 * One class serves two sliders. Kind 0 changes the outline size and any other kind changes
 * the blur (the slider the binding calls opacitySlider).
 */
class OutlineSliderListener(private val view: EditorSubMenuOutlineView, private val kind: Int) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            val update = OutlineSizeUpdate(view, value, kind)
            // While the outline is switched off (None), the slider value is dropped and
            // applyUiOutline switches it back on from the sliders instead.
            if (view.appliedOutline.isNone()) {
                view.applyUiOutline()
            } else {
                update()
            }
        }
    }
}

package app.ui.lambdas

import app.editor.util.LayerTransformUtils
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView

/**
 * One class serves two sliders. Kind 0 changes the outline size and any other kind changes
 * opacity.
 */
class OutlineSliderListener(private val view: EditorSubMenuOutlineView, private val kind: Int) : BaseOnChangeListener<Slider> {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            val update = OutlineSizeUpdate(view, value, kind)
            // While the applied outline is locked, the slider value is dropped and applyUiOutline
            // runs instead.
            if (LayerTransformUtils.isLocked(view.appliedOutline)) {
                view.applyUiOutline()
            } else {
                update()
            }
        }
    }
}

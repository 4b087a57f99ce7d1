package app.ui.lambdas

import com.google.android.material.slider.BaseOnChangeListener
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView

// Shared by the plain sliders and the centred slider of the shadow menu.
class ShadowSliderListener(private val view: EditorSubMenuShadowView, private val kind: Int) : BaseOnChangeListener<Any> {
    /**
     * The slider is typed Any so both slider kinds fit. The kind picks blur, opacity, X or Y as in
     * ShadowSizeUpdate.
     */
    override fun onValueChange(slider: Any, value: Float, fromUser: Boolean) {
        if (fromUser) {
            val update = ShadowSizeUpdate(view, value, kind)
            view.showShadow(update)
        }
    }
}

/*
 * Writes one slider value into a copy of the applied shadow. Kind 0 sets blur, 1 sets opacity, 2
 * sets the x offset percentage and any higher kind sets the y offset. Blur and opacity are
 * truncated to Int, while offsets keep the Float.
 */
package app.ui.lambdas

import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView

class ShadowSizeUpdate(private val view: EditorSubMenuShadowView, private val value: Float, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> view.updateAppliedShadow(view.appliedShadow.copy(blur = value.toInt()))
            1 -> view.updateAppliedShadow(view.appliedShadow.copy(opacity = value.toInt()))
            2 -> view.updateAppliedShadow(view.appliedShadow.copy(shadowXPercent = value))
            else -> view.updateAppliedShadow(view.appliedShadow.copy(shadowYPercent = value))
        }
    }
}

package app.ui.lambdas

import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView

class OutlineSizeUpdate(private val view: EditorSubMenuOutlineView, private val value: Float, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // toInt truncates toward zero, so 12.9 gives size 12. Any kind other than 0 sets
            // the blur (the slider the binding calls opacitySlider) instead.
            0 -> view.updateAppliedOutline(view.appliedOutline.copy(size = value.toInt()))
            else -> view.updateAppliedOutline(view.appliedOutline.copy(blur = value.toInt()))
        }
    }
}

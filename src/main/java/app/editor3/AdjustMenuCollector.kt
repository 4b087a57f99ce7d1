/*
 * Suspends while the view model's filter flow emits, handing every emitted value to the adjust
 * menu's setAdjusts.
 */
package app.editor3

import ixvelio.app.remove.screen.editor.MainEditorActivity

class AdjustMenuCollector(private val activity: MainEditorActivity) {
    suspend operator fun invoke() {
        activity.binding.editorMenu.menuAdjust.apply {
            activity.viewModel.stateFlowFilter.collect {
                setAdjusts(it)
            }
        }
    }
}

package app.editor3

import ixvelio.app.remove.screen.editor.MainEditorActivity

class EditorMenuCollector(
    private val activity: MainEditorActivity
) {
    /**
     * Suspends for as long as the portrait tools flow emits, forwarding every emission to the
     * menu's portrait list (MenuViewBinder feeds the list of all tools).
     */
    suspend operator fun invoke()  {
        activity.binding.editorMenu.apply {
            activity.viewModel.stateFlowService.collect {
                setPortraitTools(it)
            }
        }
    }
}

package app.editor3

import ixvelio.app.remove.screen.editor.MainEditorActivity

class EditorMenuCollector(
    private val activity: MainEditorActivity
) {
    /**
     * Suspends for as long as toolsFlow emits, forwarding every emission to the menu.
     */
    suspend operator fun invoke()  {
        activity.binding.editorMenu.apply {
            activity.viewModel.toolsFlow.collect {
                onToolsSubmitted(it)
            }
        }
    }
}

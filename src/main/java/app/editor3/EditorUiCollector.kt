/*
 * Feeds editor states to the activity's updateUi; collectLatest cancels any still-running update
 * once a newer state arrives.
 */
package app.editor3

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

class EditorUiCollector(private val activity: MainEditorActivity) {
    suspend operator fun invoke() {
        activity.viewModel.editorState.collectLatest(
            activity::updateUi
        )
    }
}

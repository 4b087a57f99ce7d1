/*
 * Passes each sticker-state emission to the activity's save-done popup check, suspending while
 * collecting.
 */
package app.editor3

import kotlinx.coroutines.flow.collect
import ixvelio.app.remove.screen.editor.MainEditorActivity

class SaveDonePopupCollector(private val activity: MainEditorActivity) {
    suspend fun observe() {
        activity.viewModel.stickerState.collect(activity::showSaveDonePopupIfNeeded)
    }
}

/*
 * Sends sticker flow values to updateStickerMenuUi; collectLatest cancels any still-running call
 * when a newer value arrives.
 */
package app.editor3

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

class StickerMenuCollector(private val activity: MainEditorActivity) {
    suspend operator fun invoke() {
        activity.viewModel.stickerFlow.collectLatest(
            activity::updateStickerMenuUi
        )
    }
}

package app.editor3

import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.editor.MainEditorActivity

class DelayedStickerDismiss(
    private val activity: MainEditorActivity,
    private val stickerId: Int?,
) {
    suspend fun execute() {
        // Cancelling during this 500 ms wait skips the dismiss. A sticker that is not found is
        // ignored.
        delay(500)
        activity.binding.stickerManager.findSticker(stickerId)?.dismiss()
    }
}

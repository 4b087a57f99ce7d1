/*
 * Puts the source image on the editor canvas, waits two seconds without blocking, then hides it
 * again.
 */
package app.editor3

import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.editor.MainEditorActivity

class OriginalImageJob(val activity: MainEditorActivity) {
    suspend operator fun invoke() {
        activity.apply {
            binding.canvas.setOriginalImage(viewModel.sourceUri())
            delay(2000L)
            binding.canvas.setOriginalImageVisible(false)
        }
    }
}

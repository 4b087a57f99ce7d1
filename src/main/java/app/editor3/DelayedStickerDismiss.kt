package app.editor3

import graphicview.GraphicLayerView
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
        // The sticker is the canvas graphic layer with that view id; dismissing removes it.
        val graphicView = activity.binding.canvas.graphicView
        stickerId?.let { graphicView.graphicContainer.findViewById<GraphicLayerView>(it) }
            ?.let { graphicView.removeGraphic(it) }
    }
}

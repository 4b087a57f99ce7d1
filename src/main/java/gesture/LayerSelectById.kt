/*
 * After a short suspend delay, looks up a layer by id in the preview's container. If it exists, it
 * marks the layer selected, makes it the multi-touch target, and reports it to the preview as
 * selected and updated.
 */
package gesture

import android.view.View
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

internal suspend fun layerSelectById(previewView: EditorPreviewView, layerId: Int) {
    delay(20)
    val selected = previewView.layerContainerView.findViewById<View?>(layerId)
    if (selected != null) {
        selected.isSelected = true
        previewView.multiTouchListener.view = selected
        previewView.onLayerSelected(selected)
        previewView.onLayerUpdated(selected)
    }
}

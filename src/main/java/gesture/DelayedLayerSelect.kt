/*
 * After a short suspend delay, finds the first selected child of the preview's layer container
 * and, if there is one, reports it to the preview as both selected and updated.
 */
package gesture

import androidx.core.view.children
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

internal suspend fun delayedLayerSelect(previewView: EditorPreviewView) {
    delay(10)
    val container = previewView.layerContainerView
    val selectedView = container.children.firstOrNull { it.isSelected }
    if (selectedView != null) {
        previewView.onLayerSelected(selectedView)
        previewView.onLayerUpdated(selectedView)
    }
}

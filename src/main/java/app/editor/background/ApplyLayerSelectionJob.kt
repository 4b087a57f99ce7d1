/*
 * Selects one layer by its view id. After an optional pause, it rebuilds the layer item with its
 * current transform and marks the matching view as selected in the preview. It then opens the
 * settings menu that fits the layer's type. If any of the three lookups returns null, the job
 * stops before the old selection is cleared.
 */
package app.editor.background

import android.view.View
import app.home.util.copyItem
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

internal class ApplyLayerSelectionJob(
    private val activity: LayerEditorActivity,
    private val itemId: Int,
    private val animate: Boolean,
) {
    suspend fun run() {
        // The pause comes before every lookup, so with animate set, the transform read below is
        // the one current after the 150 ms wait.
        if (animate) {
            delay(150)
        }
        val transform = activity.getLayerTransformInfo(itemId) ?: return
        val layer = activity.findLayerById(itemId) ?: return
        val updatedLayer = layer.copyItem(transformInfo = transform) ?: return
        // Clearing comes first so only this view ends up selected. If no view carries itemId, the
        // selection stays cleared and no frame is shown, but the menu below is still updated.
        activity.previewView.clearSelection()
        activity.previewView.layerContainerView.findViewById<View>(itemId)
            ?.also { v ->
                v.isSelected = true
                activity.previewView.multiTouchListener.view = v
                activity.previewView.showSelectionFrame(v)
                activity.previewView.updateLayerControls(v)
            }
        // A layer of any other type leaves every menu as it was. Each branch shows its own menu,
        // loads the updated layer into it and scrolls that menu back to the top.
        when (updatedLayer) {
            is EditorMenuBackgroundItem -> {
                activity.updateMenuVisibility(bg = true)
                activity.binding.backgroundMenu.setItem(updatedLayer)
                activity.binding.backgroundMenu.scrollView?.scrollTo(0, 0)
            }

            is EditorMenuImageItem -> {
                activity.updateMenuVisibility(image = true)
                activity.binding.imageMenu.setItem(updatedLayer)
                activity.binding.imageMenu.scrollView?.scrollTo(0, 0)
            }

            is EditorMenuTextItem -> {
                activity.updateMenuVisibility(text = true)
                activity.binding.textMenu.setItem(updatedLayer)

                activity.binding.textMenu.scrollView?.scrollTo(0, 0)
            }
        }
    }

}

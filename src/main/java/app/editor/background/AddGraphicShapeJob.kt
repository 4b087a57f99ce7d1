/*
 * Builds an image layer from a graphic shape and adds it to the editor as a locked layer, using
 * the uri returned by the view model's uploadIfLocal call.
 */
package app.editor.background

import android.view.View
import app.editor.util.createImageMenuItem
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

internal class AddGraphicShapeJob(
    private val activity2: LayerEditorActivity,
    private val shape: ImageGraphicShape
) {
    suspend fun run() {
        activity2.apply {
            val sourceItem = shape.createImageMenuItem(
                aspectRatio,id = View.generateViewId()
            )
            // A null result from uploadIfLocal ends the job quietly, so no layer is added.
            val uploadedUri = viewModel2.uploadIfLocal(sourceItem.uri) ?: return
            // The added copy takes the returned uri in place of the item's own, falls back to the
            // fixed label when the title is null or blank, and is locked.
            addLayerItem(
                sourceItem.copy(
                    uri = uploadedUri,
                    title = sourceItem.title?.takeIf { it.isNotBlank() }
                        ?: " Graphic",
                    isLocked = true
                ),
            )
        }
    }
}

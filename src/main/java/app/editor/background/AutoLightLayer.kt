package app.editor.background

import android.net.Uri
import app.history.EditorAction
import app.history.LayerChange
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel

/**
 * The view model that runs auto light (retouch) for this editor. It is kept in the activity's
 * view model store, so every caller gets the same instance and the same [RemoveBackgroundViewModel.uiState].
 */
val LayerEditorActivity.retouchViewModel: RemoveBackgroundViewModel
    get() = koinViewModel()

/**
 * Rebuilds the image layer [layerId] with auto light switched to [isAutoLightOn] and
 * [autoLightUri] as its auto-lit picture (null drops it). An unknown id or a layer that is not a
 * picture changes nothing. History is recorded only when an [action] is given and the item
 * really changed.
 */
fun LayerEditorActivity.setImageLayer(
    layerId: Int,
    isAutoLightOn: Boolean,
    autoLightUri: Uri? = null,
    action: EditorAction? = null,
) {
    val oldItem = findLayerById(layerId) as? EditorMenuImageItem ?: return
    val newItem = oldItem.copy(isAutoLightOn = isAutoLightOn, autoLightUri = autoLightUri)
    layerController.refreshLayer(newItem)
    previewView.updateLayer(newItem)
    binding.menuImage.setItem(newItem)
    if (action != null && oldItem != newItem) {
        pushUndoState(LayerChange(newItem, action, oldItem))
    }
}

/**
 * Switches auto light of the picture layer [layerId] on or off, keeping the auto-lit picture it
 * already has; [source] is the history entry's action.
 */
fun LayerEditorActivity.setImageLayerOptional(layerId: Int, isAutoLightOn: Boolean, source: EditorAction) =
    setImageLayer(layerId, isAutoLightOn, (findLayerById(layerId) as? EditorMenuImageItem)?.autoLightUri, source)

package app.editor.background

import app.history.EditorAction
import app.history.LayerChange
import app.history.Resize
import app.editor.menu.LayerItem
import app.tasks.orFalse
import editor.LayerEditorUiState
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

/**
 * Applies the history step the view model just undid or redid ([LayerEditorUiState.state]) to the
 * layers on screen: undo runs the inverse of the change, redo the change again. None of these
 * updates records history, since the step is already moved between the undo and redo sides. A
 * state without a step (the first one) changes nothing.
 */
fun LayerEditorActivity.applyHistoryStep(uiState: LayerEditorUiState) {
    when (val step = uiState.state) {
        is Resize -> {
            val resizeResult = step.result
            if (uiState.isUndo) {
                // Undo inverts the scale mode. For example, FILL becomes FIT, and any other value
                // becomes FILL. The old and new ratios are swapped so the old ratio is restored.
                val scaleMode = if (resizeResult.scaleMode == "FILL") "FIT" else "FILL"
                onResizeResult(ResizeActivity.ResizeResult(resizeResult.newRatio, resizeResult.oldRatio, scaleMode))
            } else {
                // Redo applies the stored resize result exactly.
                onResizeResult(resizeResult)
            }
        }
        is LayerChange -> if (uiState.isUndo) undoLayerChange(step) else redoLayerChange(step)
    }
}

/**
 * Undo runs the inverse of redo: an added layer is removed and a removed one re-added; the other
 * actions restore [LayerChange.previous], and nothing is restored when it is null.
 */
private fun LayerEditorActivity.undoLayerChange(change: LayerChange) {
    when (change.action) {
        EditorAction.ADD -> removeLayer(change.layer, false)
        EditorAction.REMOVE -> restoreLayer(change.layer, change.index)
        else -> change.previous?.let { applyLayerValues(change.action, it) }
    }
}

/** Redo mirrors the undo branches, applying the new values held in [LayerChange.layer]. */
private fun LayerEditorActivity.redoLayerChange(change: LayerChange) {
    when (change.action) {
        EditorAction.ADD -> restoreLayer(change.layer, change.index)
        EditorAction.REMOVE -> removeLayer(change.layer, false)
        else -> applyLayerValues(change.action, change.layer)
    }
}

/**
 * The layer is put back at its saved index in the layer list, the views are restacked to follow
 * the list, and it is selected.
 */
private fun LayerEditorActivity.restoreLayer(layer: LayerItem, index: Int) {
    addLayer(layer, addUndo = false, select = false, position = index)
    bringLayersToFront()
    selectLayer(layer.layerId, true)
}

/** Sets the property of [item] that [action] changed on its layer. */
private fun LayerEditorActivity.applyLayerValues(action: EditorAction, item: LayerItem) {
    when (action) {
        EditorAction.UPDATE -> updateLayer(newItem = item, addUndo = false)
        EditorAction.TRANSFORM -> updateLayerProperties(item.layerId, transformInfo = item.transformInfo)
        EditorAction.VISIBILITY -> updateLayerProperties(item.layerId, isShow = item.isShow)
        EditorAction.LOCK_UNLOCK -> {
            updateLayerProperties(item.layerId, isLocked = item.isLocked)
            selectLayer(item.layerId, true)
        }
        EditorAction.SHADOW -> {
            updateLayerProperties(item.layerId, shadow = item.shadow)
            selectLayer(item.layerId, true)
        }
        EditorAction.OUTLINE -> {
            updateLayerProperties(item.layerId, outline = item.outline)
            selectLayer(item.layerId, true)
        }
        EditorAction.ADJUST -> {
            updateLayerProperties(item.layerId, filters = item.adjusts)
            selectLayer(item.layerId, true)
        }
        EditorAction.AUTO_LIGHT -> {
            // When the layer is not a picture, auto light is turned off and the uri is null.
            val imageItem = item as? EditorMenuImageItem
            setImageLayer(item.layerId, imageItem?.isAutoLightOn.orFalse(), imageItem?.autoLightUri)
        }
        EditorAction.ADD, EditorAction.REMOVE -> Unit
    }
}

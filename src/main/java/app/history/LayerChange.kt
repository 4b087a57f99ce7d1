package app.history

import app.editor.menu.LayerItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState

/**
 * A change of one layer in the layer editor's history: [layer] as it is after the change,
 * [previous] as it was before (null where the action needs none, as for adding or removing), and
 * [index], the layer's place in the layer list, for putting a removed layer back.
 */
data class LayerChange(
    val layer: LayerItem,
    val action: EditorAction,
    val previous: LayerItem? = null,
    val index: Int = 0,
) : UndoRedoLayerState()

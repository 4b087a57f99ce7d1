package app.history

import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

/** A resize of the layer editor's canvas in its history: [result] says from which ratio to which. */
data class Resize(val result: ResizeActivity.ResizeResult) : UndoRedoLayerState()

package ixvelio.app.remove.melvovan.screen.editor.main.model

/**
 * One step of the layer editor's undo and redo history: a change of one layer
 * ([app.history.LayerChange]) or of the canvas.
 */
abstract class UndoRedoLayerState

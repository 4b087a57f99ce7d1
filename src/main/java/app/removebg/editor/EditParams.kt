package app.removebg.editor

import android.graphics.Rect
import java.util.Stack

/**
 * One step of the remove-background editor's history: the brush editor's own undo and redo
 * strokes, the image and mask being edited, and the crop applied to them.
 */
data class EditParams(
    val undoStack: Stack<*>,
    val redoStack: Stack<*>,
    val editingBitmapPath: String,
    val maskBitmapPath: String,
    val cropRect: Rect?,
)

package app.undo

import java.util.Stack

/**
 * The layer editor's history: the changes that can be undone, latest on top, and those undone
 * that can be redone. Undo moves the top of [undoStack] to [redoStack], redo moves it back.
 */
class UndoRedoStack(@JvmField val kind: Int) {

    /** The changes that can be undone, latest on top. */
    val undoStack = Stack<Any>()

    /** The undone changes that can be redone, latest on top. */
    val redoStack = Stack<Any>()

    /** The latest change in effect, the top of [undoStack]; null when there is none. */
    fun currentState(): Any? = if (undoStack.isEmpty()) null else undoStack.peek()
}

package app.enhance

import history.EraseHistoryItem
import java.util.Stack

/**
 * The remove-object editor's session: the erases done ([history], latest on top) and the erases
 * undone that can be redone ([redoHistory]).
 */
class FactoryHelper {

    /** The erases done, latest on top. */
    val history = Stack<EraseHistoryItem>()

    /** The erases undone, latest on top; a new erase clears it. */
    val redoHistory = Stack<EraseHistoryItem>()

    /** [history], under the name the undo code uses. */
    val undoStack: Stack<EraseHistoryItem>
        get() = history

    /** [redoHistory], under the name the redo code uses. */
    val redoStack: Stack<EraseHistoryItem>
        get() = redoHistory

    /** The erases done, oldest first. */
    val entries: List<EraseHistoryItem>
        get() = history.toList()

    /** True once an erase has been done and not undone. */
    fun hasHistory(): Boolean = history.isNotEmpty()

    /** True when the image differs from the one the session started with. */
    fun hasChanges(): Boolean = hasHistory()

    fun canUndo(): Boolean = history.isNotEmpty()

    fun canRedo(): Boolean = redoHistory.isNotEmpty()

    /** True when an erase still in the history removed text. */
    fun isTextRemoved(): Boolean = history.any { it.textAndWires }

    /** True when an erase still in the history removed wires. */
    fun isWireRemoved(): Boolean = history.any { it.textAndWires }
}

package history

import java.util.Stack

/**
 * Undo and redo entries of an editor session: [push] records a new state and drops what could be
 * redone. [kind] tells which editor keeps it (1 for the remove-background editor).
 */
class EditHistory<T>(@JvmField val kind: Int) {

    /** The states that can be undone, latest on top. */
    @JvmField
    val undoEntries = Stack<T>()

    /** The states that can be redone, latest on top. */
    @JvmField
    val redoEntries = Stack<T>()

    /** Records [entry] as the latest state; a new edit leaves nothing to redo. */
    fun push(entry: T) {
        undoEntries.push(entry)
        redoEntries.clear()
    }

    /** True when there is a state to go back to. */
    fun canUndo(): Boolean = undoEntries.isNotEmpty()

    /** True when there is an undone state to go forward to. */
    fun canRedo(): Boolean = redoEntries.isNotEmpty()
}

package minebex

/**
 * The collage's undo and redo entries: a list of recorded states and a cursor on the current one.
 * [record] adds a state after the cursor and drops what could be redone; [undo] and [redo] move
 * the cursor and return the state it lands on, null when it goes back past the first entry (the
 * template's defaults). [kind] tells which editor keeps it (2 for the collage).
 */
class UndoRedoHistory(val kind: Int) {

    private val entries = ArrayList<UndoRedoState>()

    /** Index of the current entry; -1 before the first one. */
    private var cursor = -1

    /** The current entry, null before the first one is recorded or after undoing past it. */
    fun current(): UndoRedoState? = entries.getOrNull(cursor)

    /** Records [state] as the latest entry; the entries that could be redone are dropped. */
    fun record(state: UndoRedoState) {
        while (entries.size > cursor + 1) entries.removeAt(entries.size - 1)
        entries.add(state)
        cursor = entries.size - 1
    }

    /** True when the cursor can go back (to an earlier entry or to the defaults). */
    fun canUndo(): Boolean = cursor >= 0

    /** True when an undone entry can be applied again. */
    fun canRedo(): Boolean = cursor < entries.size - 1

    /** Steps back one entry and returns it; null means the template's defaults. */
    fun undo(): UndoRedoState? {
        if (cursor >= 0) cursor--
        return current()
    }

    /** Steps forward one entry and returns it. */
    fun redo(): UndoRedoState? {
        if (cursor < entries.size - 1) cursor++
        return current()
    }

    /** Forgets every entry. */
    fun clear() {
        entries.clear()
        cursor = -1
    }
}

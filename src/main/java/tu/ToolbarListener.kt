package tu

/**
 * What an editor screen's top bar reports: undo, redo, back and save.
 */
interface ToolbarListener {
    fun onUndoClicked()

    fun onRedoClicked()

    fun onBackClicked()

    fun onSaveClicked()
}

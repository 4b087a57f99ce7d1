package ixvelio.app.remove.screen.editor.addtext.input

/**
 * What the text editor's colour palettes report to their screen: a palette colour picked, the
 * "no colour" choice, or a request to open the full colour picker.
 */
interface EditorTextInputView {
    /** A palette colour was tapped; [color] is its "#RRGGBB" string. */
    fun onColorSelected(color: String)

    /** The colour was cleared. */
    fun onCancel()

    /** The custom colour item was tapped: open the colour picker dialog. */
    fun showColorPicker()
}

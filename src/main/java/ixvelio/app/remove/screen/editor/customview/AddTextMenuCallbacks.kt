package ixvelio.app.remove.screen.editor.customview

/** The actions of the editor's text menu: add a text, or edit, restyle, change the font of, flip or delete the selected one. */
interface AddTextMenuCallbacks {
    fun onAddClick()

    fun onEditClick()

    fun onStyleClick()

    fun onFontClick()

    fun onFlipClick()

    fun onDeleteClick()
}

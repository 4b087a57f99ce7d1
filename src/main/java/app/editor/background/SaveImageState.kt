package app.editor.background

import ixvelio.app.remove.data.SaveImageResult

/**
 * The last save of an editor: its [result], and whether the saved-image dialog is still to be
 * shown for it. The dialog clears [showDialog] and keeps the result, so it opens once.
 */
data class SaveImageState(
    val result: SaveImageResult? = null,
    val showDialog: Boolean = false,
)

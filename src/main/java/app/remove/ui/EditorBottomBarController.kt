package app.remove.ui

/**
 * Told when a button of an editor's bottom bar is clicked: done applies the tool's changes and
 * cancel drops them. The bar holds one controller, set with `EditorBottomBar.setCallbacks`.
 */
interface EditorBottomBarController {

    /** The done button was clicked: keep what the tool changed. */
    fun onDoneClick()

    /** The cancel button was clicked: drop what the tool changed. */
    fun onCancelClick()
}

package app.removebg.editor

import app.ui.tools.RemoveBackgroundUiState
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Applies one state of the background removal to the editor, through [ApplyEditorStateLambda]. */
internal class PickerHost(private val fragment: RemoveBackgroundMainEditorFragment) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(state: RemoveBackgroundUiState) {
        val apply = ApplyEditorStateLambda(fragment, null) as suspend (RemoveBackgroundUiState) -> Any?
        apply(state)
    }
}

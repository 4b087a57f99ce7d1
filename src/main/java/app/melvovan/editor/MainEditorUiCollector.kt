package app.melvovan.editor

import android.graphics.Bitmap
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shows each state of the refining screen: the image and its mask go to the editor view with the
 * brush mode, and the undo and done buttons follow.
 */
class MainEditorUiCollector(
    private val activity: MelvoVanRemoveBackgroundMainEditorActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The bitmaps go to the view only when they change, not on every brush-mode change.
        var shownImage: Bitmap? = null
        var shownMask: Bitmap? = null
        activity.viewModel.uiState.collect { state ->
            val editorView = activity.binding.editorView
            state.editingBitmap?.takeIf { it !== shownImage }?.let {
                editorView.setInitialImageBitmap(it)
                shownImage = it
            }
            state.maskBitmap?.takeIf { it !== shownMask }?.let {
                editorView.setMaskBitmap(it)
                shownMask = it
            }
            editorView.setBrushMode(state.brushMode)
            activity.updateButtonStates()
        }
    }
}

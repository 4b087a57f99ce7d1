package app.removebg.editor

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Records [mask] (the mask after the brushes) as one step of the editor's history: the state before
 * it is pushed, then the mask is written and becomes the current one.
 */
internal class ApplyBitmapJob(private val viewModel: RemoveBgEditorViewModel, private val mask: Bitmap) {
    suspend operator fun invoke() {
        val maskPath = withContext(Dispatchers.IO) { viewModel.bitmapHandler.saveBitmap(mask, null, Bitmap.CompressFormat.PNG) } ?: return
        viewModel.history.push(viewModel.createSnapshot(false))
        viewModel.undoStack = null
        viewModel.redoStack = null
        viewModel.uiState.update { MainEditorUiModel.`copy$default`(it as MainEditorUiModel, null, mask, null, null, maskPath, null, null, false, 237) }
    }
}

package app.removebg.editor

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Replaces the image the editor works on with [bitmap], written to a new file; the mask and the
 * history stay.
 */
internal class UpdateBitmapJob(private val viewModel: RemoveBgEditorViewModel, private val bitmap: Bitmap) {
    suspend operator fun invoke() {
        val path = withContext(Dispatchers.IO) { viewModel.bitmapHandler.saveBitmap(bitmap, null, Bitmap.CompressFormat.PNG) } ?: return
        viewModel.currentBitmapPath = path
        viewModel.uiState.update { MainEditorUiModel.`copy$default`(it as MainEditorUiModel, bitmap, null, null, path, null, null, null, false, 246) }
    }
}

package app.removebg.editor

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exports [bitmap] and puts the saved file on the editor's path state, which opens the
 * edit-background screen. A failed write leaves the path state as it was.
 */
internal class ExportImageContinuation(private val viewModel: RemoveBgEditorViewModel, private val bitmap: Bitmap) {
    suspend operator fun invoke() {
        val (_, savedPath) = withContext(Dispatchers.IO) { ExportEditorBitmap(viewModel, bitmap).invoke() }
        if (savedPath != null) viewModel.pathStateFlow.value = savedPath
    }
}

package app.removebg.editor

import android.graphics.Bitmap
import app.bitmap.BitmapProcessJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Checks the source bitmap first; if the check fails, exports the output bitmap through the editor view model
 * and hands the result to the fragment. The source bitmap is recycled in both cases.
 */
internal class EditorBitmapJob(private val fragment: RemoveBackgroundMainEditorFragment, private val sourceBitmap: Bitmap, private val outputBitmap: Bitmap) {
    suspend operator fun invoke() {
        val bitmapChecker = fragment.bitmapCheckerLazy.value
        // The check runs on IO. A true result skips the export entirely.
        if (withContext(Dispatchers.IO) { BitmapProcessJob(bitmapChecker, sourceBitmap).invoke() }) {
            fragment.showBottomSheet(); sourceBitmap.recycle()
        } else {
            val viewModel = fragment.editorViewModel
            // The export finishes on IO before its result reaches the fragment on the caller's
            // context.
            fragment.handleExportResult(withContext(Dispatchers.IO) { ExportEditorBitmap(viewModel, outputBitmap).invoke() })
            // Recycling runs last, after both IO blocks have returned.
            fragment.showBottomSheet(); sourceBitmap.recycle()
        }
    }
}

package app.removebg.editor

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Writes [bitmap] as the editor's exported cut-out and returns the (editing path, saved path)
 * pair of [ExportBitmapLambda]; the mask state shows loading meanwhile.
 */
internal class ExportEditorBitmap(private val viewModel: RemoveBgEditorViewModel, private val bitmap: Bitmap) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Pair<String?, String?> {
        val export = ExportBitmapLambda(viewModel, bitmap, null) as suspend CoroutineScope.() -> Any?
        return coroutineScope { export() } as Pair<String?, String?>
    }
}

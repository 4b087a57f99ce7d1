package app.removebg.editor

import android.graphics.Bitmap
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Shows one value of the editor's bitmap state: a bitmap replaces the image the editor draws on.
 * Null, and a fragment without views, show nothing.
 */
internal class SelectionCollector(private val fragment: RemoveBackgroundMainEditorFragment) {
    suspend operator fun invoke(bitmap: Any?) {
        if (bitmap !is Bitmap) return
        val editorView = fragment.binding?.editorView as RemoveBackgroundEditorView? ?: return
        editorView.setInitialImageBitmap(bitmap)
    }
}

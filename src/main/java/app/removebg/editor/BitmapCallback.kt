/*
 * Routes a callback bitmap to a coroutine job chosen by kind, launched in the editor view model's
 * scope except for kind 1, which runs in the fragment's view lifecycle scope; a null bitmap starts
 * nothing.
 */
package app.removebg.editor

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

internal class BitmapCallback(private val fragment: RemoveBackgroundMainEditorFragment, private val kind: Int) : (Bitmap?) -> Unit {
    override fun invoke(bmp: Bitmap?) {
        when (kind) {
            0 -> if (bmp != null) fragment.editorViewModel.let { vm -> vm.viewModelScope.launch { ApplyBitmapJob(vm, bmp).invoke() } }
            // The same bitmap is both the source that is checked and the output that is exported.
            1 -> if (bmp != null) fragment.viewLifecycleOwner.lifecycleScope.launch { EditorBitmapJob(fragment, bmp, bmp).invoke() }
            2, 3 -> if (bmp != null) fragment.editorViewModel.let { vm -> vm.viewModelScope.launch { UpdateBitmapJob(vm, bmp).invoke() } }
            else -> if (bmp != null) fragment.editorViewModel.let { vm -> vm.viewModelScope.launch { ExportImageContinuation(vm, bmp).invoke() } }
        }
    }
}

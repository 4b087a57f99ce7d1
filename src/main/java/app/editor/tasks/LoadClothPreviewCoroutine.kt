/*
 * Replaces the cloth preview bitmap with one loaded from the item's path. A null item sets the
 * preview to null.
 */
package app.editor.tasks

import android.net.Uri
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.norvitra.data.ClothItem

suspend fun NorviTraEditorViewModel.loadClothPreviewCoroutine(
    clothItem: ClothItem?
) {
    clothPreviewBitmapFlow.update {
        clothItem?.let { item ->
            imageProcessor.loadBitmap(item.path?.let { Uri.parse(it) })
        }
    }
}

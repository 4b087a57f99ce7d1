/*
 * Loads the cloth item's image and stores the bitmap in clothBitmapFlow, parsing the item's path
 * as a Uri when it has one.
 */
package app.editor.tasks

import android.net.Uri
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.norvitra.data.ClothItem

suspend fun NorviTraEditorViewModel.loadClothBitmapCoroutine(
    clothItem: ClothItem
) {
    clothBitmapFlow.update {
        imageProcessor.loadBitmap(clothItem.path?.let { Uri.parse(it) })
    }
}

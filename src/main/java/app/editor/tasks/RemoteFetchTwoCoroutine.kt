/*
 * Returns the list from repository.fetchClothes() without changing it.
 */
package app.editor.tasks

import ixvelio.app.remove.norvitra.data.ClothItem

suspend fun NorviTraEditorViewModel.remoteFetchTwoCoroutine(): List<ClothItem> {
    return repository.fetchClothes()
}

/*
 * Returns the list from repository.fetchTemplates(), typed as ClothItem.
 */
package app.editor.tasks

import ixvelio.app.remove.norvitra.data.ClothItem

suspend fun NorviTraEditorViewModel.remoteFetchOneCoroutine(): List<ClothItem> {
    return repository.fetchTemplates()
}

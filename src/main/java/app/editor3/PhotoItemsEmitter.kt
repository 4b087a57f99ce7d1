/*
 * Emits the remote config template list, keeping only entries that are photo-type and selectable,
 * in their existing order.
 */
package app.editor3

import app.enhance.RemoteConfigManager
import kotlinx.coroutines.flow.FlowCollector
import kt.EditorService
import media.MediaType

class PhotoItemsEmitter(
    private val collector: FlowCollector<List<EditorService>>
) {

    suspend fun emitPhotoItems() = collector.emit(
        RemoteConfigManager.getTemplateList().filter {
            it.mediaType == MediaType.PHOTO && it.isSelectable
        }
    )

}

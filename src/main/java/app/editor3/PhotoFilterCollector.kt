/*
 * Emits one list to the given collector: the remote template services that are enabled and have
 * the photo media type.
 */
package app.editor3

import app.enhance.RemoteConfigManager
import kt.EditorService
import media.MediaType
import kotlinx.coroutines.flow.FlowCollector

class PhotoFilterCollector {
    suspend fun collect(collector: FlowCollector<List<EditorService>>) {
        collector.emit(RemoteConfigManager.getTemplateList().filter { it.mediaType == MediaType.PHOTO && it.isEnabled })
    }
}

/*
 * Sets the save counter's field for the given service mode to zero and persists the result,
 * leaving other fields unchanged.
 */
package app.dialog

import app.editor.SubscriptionViewModel
import app.tasks.BooleanUtils

class UpdateSaveCounterTask(
    private val owner: SubscriptionViewModel,
    private val serviceMode: String,
) {
    suspend fun `run`() {
        // Returns without saving when isUnavailable is true or no counter is loaded; any other
        // mode still persists an unchanged copy.
        if (BooleanUtils.isUnavailable()) return
        val current =
            owner.saveCounter ?: return
        val updated = current.copy(
            editorPreview = if (serviceMode == "editor_preview") 0
            else current.editorPreview,
            enhanceVideo = if (serviceMode == "enhance_video") 0
            else current.enhanceVideo,
        )
        BooleanUtils.persistCounter(updated)
    }
}

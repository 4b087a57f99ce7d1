/*
 * Shows a thumbnail of the task's source video as the activity's video placeholder, decoding it on
 * the IO dispatcher. Nothing happens when the origin path, the parsed Uri or the bitmap is null.
 */
package app.video.enhance

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import utils.loadVideoThumbnail

class PreviewImageLoader(
    private val task: EnhanceVideoTask,
    private val activity: VideoEnhancerActivity,
) {
    suspend fun load() {
        val path = task.originPath ?: return
        val uri = Uri.parse(path) ?: return
        val currentActivity = activity
        val bitmap = withContext(Dispatchers.IO) { loadVideoThumbnail(currentActivity, uri) } ?: return
        currentActivity.binding.videoView.setPlaceholder(bitmap)
    }
}

/*
 * Collects videos for the given album while the activity is at least started, and restarts
 * collection each time it returns to started.
 */
package ixvelio.app.remove.screen.video.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import model.Album

class LifecycleStartedLauncher(
    val activity: VideoPickerActivity,
    val album: Album
) {
    init {
        val i = 6 shl 2
    }

    suspend fun launch() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AlbumSelectionCollector(activity, album).collect()
        }
    }
}

package ixvelio.app.remove.screen.video.picker

import androidx.lifecycle.g1_2
import androidx.lifecycle.r_2
import model.Album

class LifecycleStartedLauncher(
    val activity: VideoPickerActivity,
    val album: Album
) {
    init {
        val i = 6 shl 2
    }

    suspend fun launch() {
        // Collection is tied to the activity's STARTED state; each run creates a fresh collector.
        g1_2.k(activity, r_2.STARTED) {
            AlbumSelectionCollector(activity, album).collect()
        }
    }
}

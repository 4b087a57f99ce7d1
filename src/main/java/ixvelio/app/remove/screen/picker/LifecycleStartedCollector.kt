package ixvelio.app.remove.screen.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import model.Album

/**
 * Runs [Composer] for the given album while the activity is at least started.
 */
class LifecycleStartedCollector(
    private val activity: ImagePickerActivity,
    private val album: Album
) {

    suspend fun collectStarted() {
        // Composer starts on each STARTED and is cancelled on STOPPED. This call returns only when
        // the activity is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED,
            Composer(activity, album))
    }
}

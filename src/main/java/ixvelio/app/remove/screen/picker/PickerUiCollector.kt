/*
 * Runs the picker-state collection for an album while the activity is at least STARTED, cancelling
 * it on stop and restarting it on the next start.
 */
package ixvelio.app.remove.screen.picker

import model.Album
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class PickerUiCollector(private val activity: SimpleImagePickerActivity, private val album: Album)  {

    suspend fun collect() {
        activity.repeatOnLifecycle(
            Lifecycle.State.STARTED, collectPickerState(
                activity,
                album,
            )
        )
    }

}

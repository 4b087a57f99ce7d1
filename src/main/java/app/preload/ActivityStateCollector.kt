/*
 * Runs PickerHost whenever the activity is at least CREATED, cancelling it below that state, and
 * suspends until the activity is destroyed.
 */
package app.preload

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity

suspend fun collectActivityState(activity: RemoveObjectActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        PickerHost(activity)
    }
}

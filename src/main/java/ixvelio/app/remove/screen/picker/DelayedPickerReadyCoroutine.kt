/*
 * Waits one second, then sets the activity's allowResult flag to true.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.delay

class DelayedPickerReadyCoroutine(private val activity: SimpleImagePickerActivity) {
    suspend fun run() {
        delay(1000)
        activity.allowResult = true
    }
}

package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.delay

/**
 * Marks the activity as ready for processing after one second.
 */
class DelayedProcessingFlagSetter(private val activity: ImagePickerActivity) {

    suspend fun setFlag() {
        // If the coroutine is cancelled within this second, processingReady stays unchanged.
        delay(1000L)
        activity.processingReady = true
    }
}

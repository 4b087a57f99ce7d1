package ixvelio.app.remove.screen.picker

import guide.showPhotoSelectionGuide
import kotlinx.coroutines.delay

/**
 * Shows the photo selection guide after a short delay.
 */
class DelayedGuideShower(private val activity: ImagePickerActivity) {

    suspend fun show() {
        // If the calling coroutine is cancelled during this half-second wait, the guide is never
        // shown.
        delay(500L)
        val tag = ImagePickerActivity.buildFragmentTag(activity)
        showPhotoSelectionGuide(activity.supportFragmentManager, tag)
    }
}

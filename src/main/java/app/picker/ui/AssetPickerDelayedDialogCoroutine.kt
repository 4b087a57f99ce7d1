/*
 * Waits half a second, then opens the photo-selection guide if the service the picker was opened
 * for is one of the guide's style ids.
 */
package app.picker.ui

import guide.showPhotoSelectionGuide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.picker.PhotoSelectionGuideFragment
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

class AssetPickerDelayedDialogCoroutine(
    val activity: AssetPickerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        // The service is read after the delay, so the selection state as it stands then is the one
        // checked; a null service shows nothing.
        val service = activity.viewModel.selectionFlow.value.service?.serviceID
        if (service != null) {
            val identifiers = PhotoSelectionGuideFragment.styleIds
            val fragmentManager = activity.supportFragmentManager
            // Only the styling services have a guide; each service shows it under its own tag.
            if (service in identifiers) {
                showPhotoSelectionGuide(fragmentManager, "PhotoSelectionGuideFragment_$service")
            }
        }
    }
}

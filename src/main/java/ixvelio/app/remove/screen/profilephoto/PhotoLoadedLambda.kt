/*
 * Handles a loaded photo by showing it. When its ratio is known, it builds a matching size, marks
 * that size selected in the ratio controller and applies it. A null info does nothing.
 */
package ixvelio.app.remove.screen.profilephoto

import ixvelio.app.remove.data.ProfilePhotoConfig

class PhotoLoadedLambda(val activity: ProfilePhotoActivity) : (EditingPhotoInfo?) -> Unit {
    override fun invoke(editingPhotoInfo: EditingPhotoInfo?) {
        if (editingPhotoInfo != null) {
            activity.binding.photoView.setImageURI(editingPhotoInfo.uri)
            val photoRatio = editingPhotoInfo.photoRatio
            if (photoRatio != null) {
                // Fixed 3.5 cm width, height follows the photo's ratio
                val newRatio = ProfilePhotoConfig.ProfilePhotoRatio(
                    width = 3.5f.toString(),
                    height = (3.5f / photoRatio).toString(),
                    unit = "cm"
                )
                // The value must be a ProfilePhotoRatioEpoxyController, or the cast throws.
                val controller =
                    activity.ratioControllerLazy.value as ProfilePhotoRatioEpoxyController
                controller.selectedItem = newRatio
                activity.applyRatio(newRatio)
            }
        }
    }
}

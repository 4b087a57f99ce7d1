package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Intent
import ixvelio.app.remove.screen.picker.SimpleImagePickerActivity

/**
 * The controller's callbacks on the edit-background screen: gives the controller the fragment (for
 * its view model and child fragment manager) and opens the gallery for the upload tab.
 */
class EditBackgroundUploadHandler(val fragment: EditBackgroundFragment) : Callbacks {

    /**
     * Opens the app's image picker; the picked image comes back to the fragment's
     * imagePickerLauncher callback, which adds it to the upload tab.
     */
    fun openPhotoPicker() {
        val intent = Intent(fragment.requireContext(), SimpleImagePickerActivity::class.java)
        fragment.imagePickerLauncher.launch(intent)
    }
}

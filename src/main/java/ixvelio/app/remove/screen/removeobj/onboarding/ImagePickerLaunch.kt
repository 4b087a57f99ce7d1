package ixvelio.app.remove.screen.removeobj.onboarding

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import ixvelio.app.remove.screen.picker.ImagePicker

/** Picks one image as [launch] does; access to selected photos only is enough. */
fun ImagePicker.pick(onPicked: (Uri?) -> Unit) = launch(onPicked, true)

/**
 * Asks for the media permissions, then lets the user pick one image from the gallery and hands
 * its Uri to [onPicked]; null when access is refused or nothing is picked. With
 * [allowLimitedMediaAccess], access to selected photos only is enough.
 */
fun ImagePicker.launch(onPicked: (Uri?) -> Unit, allowLimitedMediaAccess: Boolean) {
    requestPermissions({ granted ->
        if (!granted) {
            onPicked(null)
            return@requestPermissions
        }
        // Registered without a lifecycle, so it may be done after the activity started; it is
        // unregistered as soon as the result is in.
        val key = "super_erase_pick_" + System.nanoTime()
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            onPicked(uri)
        }
        launcher.launch("image/*")
    }, allowLimitedMediaAccess)
}

/** A photo of the user's own was picked: the editor opens (on the first sample, as the demo does). */
fun SuperEraseResultFragment.onUriSelected(uri: Uri?) {
    if (uri != null) {
        findNavController().navigate(SuperEraseResultFragmentDirections.toEditor(0))
    }
}

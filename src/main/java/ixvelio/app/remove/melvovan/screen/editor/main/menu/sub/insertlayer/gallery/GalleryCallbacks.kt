/*
 * A function object whose type, fixed at construction, picks one of three gallery actions. Type 0
 * handles a permission result, type 1 opens this app's system settings page, and any other value
 * applies an album picker state to the fragment's category list and starts loading the selected
 * album.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.picker.ImagePickerUiModel

class GalleryCallbacks(
    val fragment : GalleryFragment,
    val type :Int
) : (Any?) -> Any {

    override fun invoke(p1 : Any?): Any = when(type) {
        0 -> {
            // Type 0 expects a Boolean. When it is true, the permission layout is hidden and
            // PickerLaunchJob runs in the view model's scope; when it is false, nothing changes.
            if (p1 as Boolean) {
                fragment.binding.permissionLayout.visibility = View.GONE

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { PickerLaunchJob(viewModel) }
            }
            Unit
        }
        1 -> {
            p1 as View

            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // A package URI built from this app's package name makes the details settings
                // screen open for this app.
                data = Uri.fromParts(
                    "package",
                    fragment.requireActivity().packageName, null
                )
            }.let(fragment::startActivity)
        }
        else -> {
            // Each assignment to the category controller below requests a model rebuild through
            // its observable properties.
            p1 as ImagePickerUiModel
            fragment.categoryController.albums = p1.allAlbums
            fragment.categoryController.selectedItem = p1.selectedAlbum
            // With no selected album, only the category list is updated.
            p1.selectedAlbum?.let {
                // A load job that is still active is cancelled before SelectAlbumJob starts for
                // the newly selected album.
                if (fragment.loadJob?.isActive == true) fragment.loadJob?.cancel()
                fragment.lifecycleScope.launch { SelectAlbumJob(fragment, it) }
            }
            Unit
        }
    }
}

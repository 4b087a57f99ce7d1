package guide

import androidx.fragment.app.FragmentManager
import ixvelio.app.remove.screen.picker.PhotoSelectionGuideFragment

/**
 * Shows the photo selection guide under [tag], unless a guide with that tag is already shown (for
 * example after the picker was recreated). Nothing is shown once the state is saved.
 */
fun showPhotoSelectionGuide(fragmentManager: FragmentManager, tag: String) {
    if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(tag) != null) return
    PhotoSelectionGuideFragment().show(fragmentManager, tag)
}

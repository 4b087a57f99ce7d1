/*
 * Applies a result state to the screen. Non-null original and result bitmaps replace the two image
 * views, and a set saved flag shows a titled loading dialog once.
 */
package app.erase.nav

import android.widget.ImageView
import androidx.core.os.bundleOf
import app.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment

suspend fun SuperEraseResultFragment.updateResultImages(state: SuperEraseResultState) {
    with(state) {
        originalBitmap?.let {
            (binding.imageOriginal as ImageView).setImageBitmap(it)
        }

        resultBitmap?.let {
            (binding.imageResult as ImageView).setImageBitmap(it)
        }

        if (showSavedDialog) {
            val title = getString(R.string.popup_saved_image_title)
            LoadingDialogFragment().apply {
                arguments = bundleOf(
                    "bundle_title" to title
                )
            }.show(childFragmentManager, null)
            // Resetting the flag right after showing stops the next emission of this state from
            // opening a second dialog.
            viewModel.uiState.update { it.copy(showSavedDialog = false) }
        }
    }
}

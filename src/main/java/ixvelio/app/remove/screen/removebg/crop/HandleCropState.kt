/*
 * Applies one crop UI state to the fragment in order. It pushes the ratio list into the ratio
 * controller, shows or hides the progress indicator, and, once both original and result images
 * exist, hands them with their paths and crop data to the shared view model before navigating up.
 * Progress work runs through launchWhenStarted, so it waits while the view lifecycle is below
 * STARTED.
 */
package ixvelio.app.remove.screen.removebg.crop

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import app.premium.ui.PremiumUiHelpers

class HandleCropState(
    private val fragment: CropImageFragment,
    private val uiState: CoroutineScope
) : suspend (@JvmSuppressWildcards CropUiModel) -> Unit {
    override suspend fun invoke(p1: CropUiModel) {
        fragment.ratioController.ratios = p1.ratios
        if (p1.progressLoading != null) {
            // A progress of 0 is passed on as null.
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                ShowCropProgress(
                    p1.progressLoading!!.progress.takeIf { it != 0 },
                    fragment
                )
            )
        } else {
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                HideCropProgress(fragment)
            )
        }

        if (p1.originalImage != null && p1.resultImage != null) {
            fragment.sharedViewModel.value.setImages(
                p1.originalImage,
                p1.originalPath.orEmpty(),
                p1.resultImage,
                p1.resultPath.orEmpty(),
                p1.cropData,
                fromCrop = true
            )
            PremiumUiHelpers.findNavController(fragment).navigateUp()
        }
    }
}

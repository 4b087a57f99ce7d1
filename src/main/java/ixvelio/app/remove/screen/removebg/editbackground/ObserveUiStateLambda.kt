package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import app.editor.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

/**
 * Shows each edit-background state on the screen: the cut-out and its placement, the chosen
 * background, the picker's tab and selection, the slider, the loading dialog and the saved result.
 * The undo and redo buttons follow the history's size.
 */
class ObserveUiStateLambda(
    private val fragment: EditBackgroundFragment,
) : suspend (CoroutineScope) -> Unit {

    private var shownBitmap: Bitmap? = null

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        scope.launch { viewModel.historySize.collect { fragment.updateButtonStates() } }
        viewModel.state.collect { render(it) }
    }

    private fun render(state: EditBackgroundUiModel) {
        val binding = fragment.binding ?: return
        val pad = binding.vSnapPad
        if (state.editBitmap !== shownBitmap) {
            shownBitmap = state.editBitmap
            pad.setObjectBitmap(state.editBitmap)
        }
        pad.setObjectTransform(state.objectInfo)

        val tab = state.backgroundTypes?.getOrNull(state.selectedTabIndex)
        fragment.backgroundController.backgroundType = tab
        val selected = state.selectedItemId
        fragment.backgroundController.selectedItemId =
            if (selected?.first == tab) selected?.second else null

        val type = selected?.first
        val value = selected?.second
        // Colours take the opacity on the slider, photos the blur.
        when {
            type is BackgroundTypeColor && value != null -> {
                pad.showColorBackground(value, state.opacity)
                setSlider(binding.slider, state.opacity)
            }
            type is BackgroundTypePhoto && value != null -> {
                pad.showPhotoBackground(value, state.blur, state.backgroundInfo)
                setSlider(binding.slider, state.blur)
            }
        }
        binding.slider.isEnabled = type != null

        val bannerPending = fragment.pendingBannerState.value
        binding.magicCutBanner.visibility =
            if (bannerPending && state.editBitmap != null) View.VISIBLE else View.GONE

        binding.save.setCounter(state.availableSaveCount)
        binding.save.isEnabled = state.editBitmap != null && state.progressLoading == null

        val activity = fragment.activity as? BaseActivity
        if (state.progressLoading != null) {
            activity?.showLoadingDialog()
        } else {
            activity?.dismissLoading()
        }

        if (state.shouldShowSaveImagePopup && state.exportedUri != null) {
            Toast.makeText(fragment.requireContext(), R.string.edit_background_saved, Toast.LENGTH_SHORT).show()
            // Shown once: the flag is cleared so a later state does not show it again.
            fragment.viewModel.state.update { it.copy(shouldShowSaveImagePopup = false) }
        }
    }

    /** Moves the slider to [value] within its range; an equal value is left alone. */
    private fun setSlider(slider: com.google.android.material.slider.Slider, value: Float) {
        val clamped = value.coerceIn(slider.valueFrom, slider.valueTo)
        if (slider.value != clamped) slider.value = clamped
    }
}

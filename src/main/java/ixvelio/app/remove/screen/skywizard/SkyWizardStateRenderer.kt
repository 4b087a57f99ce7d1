package ixvelio.app.remove.screen.skywizard

import android.view.View
import androidx.lifecycle.lifecycleScope
import a9.a_2
import af.m_2
import app.editor.RevealImageJob
import kotlinx.coroutines.launch
import l9.b_2
import l9.i_2
import util.isTrue

/**
 * Applies one full UI state to the activity. It runs for every emitted state, so each step must be
 * safe to repeat with the same values.
 */
class SkyWizardStateRenderer(
    val state: SkyWizardUiModel,
    val activity: SkyWizardActivity,
) {
    fun render() {
        val image = state.image
        // Each non-null image resets the editor bitmap and launches another reveal job.
        if (image != null) {
            activity.binding.editorView.setInitialImageBitmap(image)
            val imageEditorView = activity.binding.editorView
            activity.lifecycleScope.launch(block = RevealImageJob(activity, imageEditorView, image))
        }
        val mask = state.mask
        if (mask != null) {
            activity.binding.editorView.setMaskBitmap(mask)
        }

        val editorView = activity.binding.editorView
        val background = state.selectedBackground
        val url = background?.url
        val onSkyLoaded = SkyWizardValueSetter(activity, 0)
        val onLoadingChanged = SkyWizardValueSetter(activity, 1)
        if (!url.isNullOrEmpty()) {
            // Only reload the sky image when the selected background changed
            if (editorView.currentSkyUrl != url) {
                val builder = i_2(editorView.context)
                builder.c = url
                builder.c(0)
                builder.o = b_2.d
                builder.d = ImageLoadListener(editorView, onLoadingChanged, onSkyLoaded)
                builder.f()
                val request = builder.a()
                // Any earlier sky request is disposed before the new one is stored.
                editorView.skyRequest?.dispose()
                editorView.skyRequest = a_2.a(editorView.context).b(request)
                // Recording the url makes later renders with the same background skip the reload.
                editorView.currentSkyUrl = url
            }
        } else {
            (editorView.binding.imgMask as SkyWizardImageView).setImageDrawable(null)
        }

        val isProUser = state.isProUser
        val skyAlpha = state.skyAlpha
        val categories = state.categories
        if (categories != null) {
            val selectedId = background?.url
            val controller = activity.backgroundController
            // With an empty list, tabs and backgrounds are left alone, but alpha and the pro flag
            // are still applied.
            if (categories.isNotEmpty()) {
                // Rebuild the category tabs when they are not all present yet
                if (activity.binding.tabLayout.tabCount < categories.size) {
                    activity.binding.tabLayout.l()
                    activity.binding.tabLayout.L.clear()
                    for (category in categories) {
                        val tab = activity.binding.tabLayout.j()
                        tab.c(category.title)
                        activity.binding.tabLayout.b(tab)
                    }
                    activity.binding.tabLayout.a(m_2(activity, 9))
                }
                val index = state.selectedCategoryIndex
                if (activity.binding.tabLayout.selectedTabPosition != index) {
                    activity.binding.tabLayout.i(index)?.a()
                }
                // selectedCategoryIndex must be a valid index into categories, or this access
                // throws.
                controller.setBackgrounds(categories[index].backgrounds)
                controller.setSelectedItemId(selectedId)
            }
            (activity.binding.editorView.binding.imgMask as SkyWizardImageView).alpha = skyAlpha / 100f
            controller.setProUser(isProUser)
        }

        val filterView = activity.binding.editorView.binding.imgOriginal as SkyWizardFilterAverageColorImageView
        val filterIntensity = state.filterIntensity
        filterView.filterColor = state.filterColor
        // Same scaling as the sky alpha: an intensity of 40 gives 0.4.
        filterView.intensity = filterIntensity / 100f
        filterView.invalidate()
        activity.binding.sliderSky.value = skyAlpha
        activity.binding.skyValue.text = skyAlpha.toInt().toString()
        activity.binding.sliderFilter.value = filterIntensity
        activity.binding.filterValue.text = filterIntensity.toInt().toString()
        val bottomBar = activity.binding.bottomBar
        val doneUrl = background?.url
        bottomBar.setButtonDoneEnabled(!doneUrl.isNullOrEmpty())

        val loading = state.loading
        if (loading != null) {
            // A message resource of 0 means no message
            val messageRes = loading.messageRes.takeIf { it != 0 }
            val message = messageRes?.let { activity.getString(it) }
            val loadingDialog = activity.loadingDialog
            // This skips showing a second dialog while the current one is still added.
            if (!isTrue(loadingDialog?.isAdded)) {
                activity.showLoading(message ?: "")
            }
        } else {
            activity.hideLoading()
        }
        activity.refreshControls()

        val hasLoading = loading != null
        val showRetry = state.showRetry
        activity.binding.btnRetry.visibility = if (showRetry) View.VISIBLE else View.GONE
        // blockView is visible whenever loading or the retry button is shown.
        activity.binding.blockView.visibility = if (!hasLoading && !showRetry) View.GONE else View.VISIBLE
        val savedUri = state.savedUri
        // onResultSaved runs for every rendered state that still carries savedUri.
        if (savedUri != null) {
            activity.onResultSaved(savedUri, "sky_wizard")
        }
        // The banner appears only to non-pro users who selected a pro background.
        activity.binding.proPresetBanner.visibility =
            if (isProUser || !isTrue(background?.isPro)) View.GONE else View.VISIBLE
    }
}

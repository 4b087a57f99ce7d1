/*
 * Applies one UI state to the sky wizard activity. It sets the base and mask bitmaps, loads the
 * sky image with Coil, and builds the category tabs and background list. It also sets the filter
 * and slider values, runs the loading and retry overlay, hands off the saved result and shows or
 * hides the pro banner. It runs again for every emitted state, so its side effects are guarded:
 * currentSkyUrl and skyRequest on the activity persist between renders to skip reloads and cancel
 * stale requests, and the tab count, selected tab and isLoadingShown checks keep work from being
 * repeated.
 */
package ixvelio.app.remove.screen.skywizard

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.editor.revealImage
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import util.isTrue

class SkyWizardStateRenderer(
    val state: SkyWizardUiModel,
    val activity: SkyWizardActivity,
) {
    fun render() {
        val image = state.editBitmap
        if (image != null) {
            activity.binding.editorView.setInitialImageBitmap(image)
            val imageEditorView = activity.binding.editorView
            // The reveal runs in the activity's lifecycle scope, so it ends with the activity; it
            // starts again on every render that carries editBitmap.
            activity.lifecycleScope.launch { activity.revealImage(imageEditorView, image) }
        }
        val mask = state.maskBitmap
        if (mask != null) {
            activity.binding.editorView.setMaskBitmap(mask)
        }

        val editorView = activity.binding.editorView
        val background = state.selectedItem
        val url = background?.url
        // Kind 0 sends the loaded drawable on for colour averaging, and kind 1 writes the loading
        // flag into busy.
        val onSkyLoaded = SkyWizardValueSetter(activity, 0)
        val onLoadingChanged = SkyWizardValueSetter(activity, 1)
        if (!url.isNullOrEmpty()) {
            // Only reload the sky image when the selected background changed
            if (activity.currentSkyUrl != url) {
                val builder = ImageRequest.Builder(editorView.context)
                builder.data(url)
                builder.target(ImageLoadListener(editorView, onLoadingChanged, onSkyLoaded))
                val request = builder.build()
                // Disposing the earlier request first stops a slower, older load from replacing
                // the newly chosen sky.
                activity.skyRequest?.dispose()
                activity.skyRequest = editorView.context.imageLoader.enqueue(request)
                // The URL is stored when the request is enqueued, not when it succeeds, so a
                // failed load is not retried until the URL changes.
                activity.currentSkyUrl = url
            }
        } else {
            editorView.binding.imgMask.setImageDrawable(null)
            // Resetting the URL to an empty string means the next non-empty URL always counts as
            // new and triggers a load.
            activity.currentSkyUrl = ""
        }

        val isProUser = state.isPro
        val skyAlpha = state.skyAlpha
        // The backgrounds are shown by category, each category a tab, in first-seen order.
        val categories = state.backgrounds
            ?.groupBy { it.category.orEmpty() }
            ?.map { (title, backgrounds) -> title to backgrounds }
        if (categories != null) {
            val selectedId = background?.url
            val controller = activity.backgroundController
            if (categories.isNotEmpty()) {
                // Rebuild the category tabs when they are not all present yet
                if (activity.binding.tabLayout.tabCount < categories.size) {
                    activity.binding.tabLayout.removeAllTabs()
                    // Old listeners are cleared before one is added again, so a single tab pick
                    // cannot fire several state updates.
                    activity.binding.tabLayout.clearOnTabSelectedListeners()
                    for (category in categories) {
                        val tab = activity.binding.tabLayout.newTab()
                        tab.text = category.first
                        activity.binding.tabLayout.addTab(tab)
                    }
                    activity.binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        // A picked tab shows that category's backgrounds.
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            activity.viewModel.state.update { it.copy(selectedTabIndex = tab.position) }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {}

                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    })
                }
                val index = state.selectedTabIndex
                // Selecting from code also fires onTabSelected, which writes the same index back,
                // so the tab is selected only when it differs.
                if (activity.binding.tabLayout.selectedTabPosition != index) {
                    activity.binding.tabLayout.getTabAt(index)?.select()
                }
                // selectedTabIndex must be a valid index into categories, or this access
                // throws.
                controller.backgrounds = categories[index].second
                controller.selectedItemId = selectedId
            }
            // skyAlpha is on a 0–100 scale; for example, 75 gives a view alpha of 0.75.
            activity.binding.editorView.binding.imgMask.alpha = skyAlpha / 100f
            controller.isProUser = isProUser
        }

        val filterView = activity.binding.editorView.binding.imgOriginal
        val filterIntensity = state.averageColorAlpha
        filterView.filterColor = state.averageColor
        filterView.intensity = filterIntensity / 100f
        filterView.invalidate()
        activity.binding.sliderSky.value = skyAlpha
        // The label truncates the value, so a slider value of 42.7 shows as "42".
        activity.binding.skyValue.text = skyAlpha.toInt().toString()
        activity.binding.sliderFilter.value = filterIntensity
        activity.binding.filterValue.text = filterIntensity.toInt().toString()
        val bottomBar = activity.binding.bottomBar
        val doneUrl = background?.url
        // Done stays disabled until the selected background has a non-empty URL.
        bottomBar.setButtonDoneEnabled(!doneUrl.isNullOrEmpty())

        val loading = state.progressLoading
        if (loading != null) {
            // A message resource of 0 means no message
            val messageRes = loading.messageRes.takeIf { it != 0 }
            val message = messageRes?.let { activity.getString(it) }
            // The isLoadingShown guard keeps repeated renders from reopening the dialog, which
            // also means the message of a dialog already on screen is not updated.
            if (!activity.isLoadingShown) {
                activity.showLoading(message ?: "", false)
            }
        } else {
            activity.hideLoading()
        }
        activity.updateUndoRedoState()

        val hasLoading = loading != null
        val showRetry = state.hasError
        activity.binding.btnRetry.visibility = if (showRetry) View.VISIBLE else View.GONE
        // The blocking view hides only when nothing is loading and there is no error.
        activity.binding.blockView.visibility = if (!hasLoading && !showRetry) View.GONE else View.VISIBLE
        val savedUri = state.imageUri
        // The saved result goes back to the caller (or on to the editor) and the screen closes;
        // states rendered while it is closing must not hand the result on again.
        if (savedUri != null && !activity.isFinishing) {
            activity.finishWithResult(savedUri, "sky_wizard")
        }
        activity.binding.proPresetBanner.visibility =
            if (isProUser || !isTrue(background?.isPro)) View.GONE else View.VISIBLE
    }
}

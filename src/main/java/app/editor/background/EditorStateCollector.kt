/*
 * Keeps the background settings panel in step with the view model's state flow. Each emitted state
 * rewrites the image counter, the concept text, the preview image, the button states, the loading
 * view, the create-button label, the template label and the call-to-action visibility. Because
 * collectLatest is used, collect suspends as long as the flow emits and always moves on to the
 * newest state.
 */
package app.editor.background

import android.view.View
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

internal class EditorStateCollector(
    private val activity: LayerEditorActivity
) {
    suspend fun collect() {
        activity.viewModel2.stateFlow.collectLatest { state ->
            activity.binding.bgSetting.bgImageCheckCounter.text = "x${state.images.size}"
            activity.binding.bgSetting.singleConfigText.text = state.concept

            val sView = activity.binding.bgSetting.imageView2
            // Only the first entry of htmlImages is shown. An empty list sets the view to GONE, so
            // it takes no space in the layout.
            if (state.htmlImages.isNotEmpty()) {
                sView.visibility = View.VISIBLE
                sView.setImageURI(state.htmlImages[0])
            } else {
                sView.visibility = View.GONE
            }


            // Both reset buttons share the same flag, so they are enabled or disabled together.
            activity.binding.bgSetting.btnResetItems.isEnabled = state.hasGeneratedBg
            activity.binding.bgSetting.btnResetBg.isEnabled = state.hasGeneratedBg

            // Comparing with true treats a null isBgProcessing as not processing.
            activity.binding.bgSetting.loadingPhotoView.isVisible = state.isBgProcessing == true
            activity.binding.bgSetting.btnCreateBg.text = state.proPresetList.getText()

            activity.aspectRatioViewController.showNewLabel(activity.binding.bgSetting.templateView,state.hasNewTemplate)


            activity.binding.bgSetting.bgCallToActionButton.isVisible =
                state.proPresetList.isPlain() && !state.presetResultMode
        }
    }

}

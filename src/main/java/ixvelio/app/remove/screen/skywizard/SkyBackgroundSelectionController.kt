/*
 * Builds the Epoxy list of sky backgrounds and routes item clicks into the activity's view model.
 * buildModels reads the controller's properties to emit one item model per background, keyed by
 * url, with spacers between items. A click goes through the callbacks, which must be a
 * SkyWizardCallbacks, to reach the activity.
 */
package ixvelio.app.remove.screen.skywizard

import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.Analytics
import com.airbnb.epoxy.EpoxyController
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.data.PhotoBackground
import ixvelio.app.remove.screen.removebg.editbackground.Space8dpModel
import app.tasks.BooleanUtils

class SkyBackgroundSelectionController : EpoxyController() {

    var backgrounds: List<PhotoBackground>? by ModelRebuildProperty(this, 0, false)
    var selectedItemId: String? by ModelRebuildProperty(this, 1, false)
    var isLoading: Boolean by ModelRebuildProperty(this, 2)
    var callbacks: Callbacks? by ModelRebuildProperty(this, 3, false)
    var isProUser: Boolean by ModelRebuildProperty(this, 4)

    interface Callbacks

    override fun buildModels() {
        backgrounds?.forEachIndexed { index, background ->
            val isItemSelected = background.url == selectedItemId

            // Loading shows only on the selected item, and the pro badge only on a pro background
            // when the user is not pro.
            SkyBackgroundItemViewModel()
                .id(background.url)
                .photoBackground(background)
                .loading(isLoading && isItemSelected)
                .itemSelected(isItemSelected)
                .pro(!isProUser && BooleanUtils.isTrue(background.isPro))
                .clickListener { model, _, _, _ ->
                    handleBackgroundClick(
                        controller = this,
                        model = model
                    )
                }
                .addTo(this)

            // With 3 backgrounds, spacers follow indices 0 and 1 only, so none trails the last
            // item.
            if (index < backgrounds!!.size - 1) {
                Space8dpModel()
                    .id("space_${background.url}")
                    .addTo(this)
            }
        }
    }

    companion object {

        /**
         * Clicking the item already selected in state toggles the effect settings panel. Any other
         * item becomes the selection, is pushed on undoStack and clears sam1Stack, so a new pick
         * drops what that stack held.
         */
        private fun handleBackgroundClick(
            controller: SkyBackgroundSelectionController,
            model: SkyBackgroundItemViewModel,
        ) {
            controller.callbacks?.run {
                val item: PhotoBackground = model.photoBackground()
                // The cast throws ClassCastException if callbacks is any other Callbacks type.
                val activity = (this as SkyWizardCallbacks).activity
                if (item.url == activity.viewModel.state.value.selectedItem?.url) {
                    activity.toggleEffectSettings()
                    Analytics.getInstance().logEvent("SKY_EDITOR_CLICK_ACTIVATED_EFFECT", Bundle())
                } else {
                    val viewModel = activity.viewModel
                    // Select the background and record it for undo
                    viewModel.state.update { it.copy(selectedItem = item) }
                    viewModel.undoStack.push(item)
                    viewModel.sam1Stack.clear()
                    Analytics.getInstance().logEvent(
                        "SKY_EDITOR_CLICK_EFFECT",
                        bundleOf(
                            "effect_name" to (item.name ?: "")
                        )
                    )
                }
            }
        }
    }
}

/*
 * Turns the list of hair styles into Epoxy item models, one per style, and marks selected the item
 * whose styleId equals selectedStyle. Assigning styles, selectedStyle or callbacks requests a new
 * model build through RebuildOnChangeProperty. Item clicks go through handleStyleClick to the
 * activity reached via callbacks.
 */
package ixvelio.app.remove.screen.aihair

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.data.AIHairStyle

class AiHairStyleEpoxyController : EpoxyController() {
    var styles: List<AIHairStyle> by
    RebuildOnChangeProperty<List<AIHairStyle>>(0, this, emptyList())
    var selectedStyle: String? by RebuildOnChangeProperty<String?>(1, this, null)
    var callbacks: AiHairStyleEpoxyController.Callbacks? by
    RebuildOnChangeProperty<AiHairStyleEpoxyController.Callbacks?>(2, this, null)

    override fun buildModels() {
        for (style in styles) {
            val model = AiHairStyleItemViewModel()
                .id(style.styleId)
                .style(style)
                .itemSelected(selectedStyle == style.styleId)
                .clickListener { view -> handleStyleClick(this, style, view) }
            add(model)
        }
    }

    interface Callbacks

    companion object {
        /**
         * Does nothing while callbacks is null; a non-null callbacks must be an
         * AiHairStyleCallbacks, because the cast is how this reaches the activity and its view
         * model.
         */
        private fun handleStyleClick(controller: AiHairStyleEpoxyController, style: AIHairStyle, view: View) {
            val callbacks = controller.callbacks
            if (callbacks != null) {
                val hairActivity = (callbacks as AiHairStyleCallbacks).activity
                // Locked premium styles without a preview open the picker instead of being applied
                if (!hairActivity.viewModel2.uiState.value.isProUser && style.isPremium && !style.isPresetPreviewAvailable) {
                    hairActivity.launchAnimeEffectPicker()
                } else {
                    hairActivity.viewModel2.selectStyle(style)
                }
            }
        }
    }
}

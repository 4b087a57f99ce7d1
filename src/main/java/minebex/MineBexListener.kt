/*
 * Turns the editor's menu and bottom bar callbacks into MineBexViewModel calls. Selecting a filter
 * applies it unless it is premium and the user is not, and clearing the selection removes the
 * filter. An applied adjustment is stored on the selected transform, and a background color sets
 * the background. Cancel and Done both hide the panel: cancel restores the current history entry,
 * while done pushes a new one. Callbacks with no work here return Unit.
 */
package minebex

import app.collage.CollageCallbacksInterface
import app.remove.ui.EditorBottomBarController
import app.editor3.LutFilterState
import androidx.core.view.isVisible
import app.tasks.BooleanUtils
import filtermenu.FilterMenuListener
import kotlinx.coroutines.flow.update
import premium.PremiumIntents
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuListener
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.minebex.bottommenu.background.BackgroundMenuCallbacks
import ixvelio.app.remove.screen.minebex.bottommenu.layout.LayoutMenuCallbacks

class MineBexListener(
    val activity: MineBexActivity
) : AdjustMenuListener,
    LayoutMenuCallbacks,
    BackgroundMenuCallbacks,
    FilterMenuListener,
    CollageCallbacksInterface,
    EditorBottomBarController {

    override fun onAdjustItemSelected(adjustItem: AdjustItem) = Unit
    override fun onItemsChanged(items: List<AdjustItem>) = Unit

    override fun onFilterSelected(item: LUTItem) {
        // A premium filter chosen by a non-premium user opens the premium screen with source
        // "select_filter" and is not applied.
        if (item.premium && !BooleanUtils.isPremiumUser()) {
            activity.startActivity(
                PremiumIntents.createIntent(
                    activity,
                    "select_filter",
                )
            )
            return
        }
        // A new filter starts at full strength, 100f, with no origin image.
        activity.viewModel.applyFilter(
            LutFilterState(
                lut = item,
                filterValue = 100f,
                originImage = null,
            )
        )
    }

    override fun onSelectionCleared() {
        activity.viewModel.applyFilter(null)
    }

    override fun onAdjustmentApplied(adjustItem: AdjustItem) {
        val binding = activity.binding
        val preset = binding.adjustLayout.adjustMenuView.adjustMenuView.adjustState
        // Builds a separate map from the menu's current values for the AdjustmentSet, paired with
        // the preset's selected key.
        val values = preset.values.toMap()
        val adjustment =
            AdjustmentSet(
                preset.selectedKey,
                values,
            )
        activity.viewModel.run {
            val target = findSelectedTransform()
            // With no selected transform, the adjustment is dropped.
            if (target != null) {
                updateTransform(target.copy(adjustState = adjustment))
            }
        }
    }

    override fun updateSearchQuery(colorHex: String?) {
        val viewModel = activity.viewModel
        // A null color resets to NoBackground and records history here. Other colors go
        // through applyBackgroundColor.
        if (colorHex == null) {
            viewModel.stateFlow.update { it.copy(background = NoBackground) }
            viewModel.pushHistory()
            return
        }
        viewModel.applyBackgroundColor(colorHex)
    }

    override fun onCancelClick() {
        val binding = activity.binding
        binding.panelContainer.root.isVisible = false
        val viewModel = activity.viewModel
        // Cancel throws away the panel's edits by restoring the state saved at the current history
        // entry, then refreshes the undo and redo flags to match it.
        val previous = viewModel.history.current()
        viewModel.restoreState(previous)
        viewModel.updateUndoRedoFlags()
    }

    fun onDismissed() = Unit

    override fun onDoneClick() {
        val binding = activity.binding
        binding.panelContainer.root.isVisible = false
        // Done records the panel's edits as a new history entry.
        activity.viewModel.pushHistory()
    }
}

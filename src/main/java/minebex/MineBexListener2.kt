/*
 * Routes the collage editor's bottom-bar, menu, toolbar and adjust-panel events to the activity's
 * view model, to saving and to dialogs. Filter events edit the selected cell's transform, while
 * applied adjustments change the collage-wide state and record an undo step. Undo, redo and cancel
 * restore a history snapshot and then refresh the undo and redo flags. Save either saves at once
 * for premium users or opens a dialog first.
 */
package minebex

import android.os.Bundle
import androidx.core.os.bundleOf
import listener.ProPresetResultListener
import dv.OptionListener
import bordermenu.BorderMenuCallbacks
import app.remove.ui.EditorBottomBarController
import app.remove.ui.LockListener
import androidx.core.view.isVisible
import premium.PremiumIntents
import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.update
import app.dialog.ProPresetDialogFragment
import app.dialog.TierSelectDialog
import app.editor3.LutFilterState
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentListener
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import ixvelio.app.remove.screen.minebex.MineBexActivity
import tu.ToolbarListener

class MineBexListener2(private val activity: MineBexActivity) : EditorBottomBarController,
    BorderMenuCallbacks,
    AdjustmentListener,
    OptionListener,
    ToolbarListener,
    LockListener {
    override fun onFilterSelected(item: LUTItem) {
        // Premium filters send non-premium users to the upgrade screen, tagged "select_filter",
        // and leave the state unchanged.
        if (item.premium && !BooleanUtils.isPremium()) {
            activity.startActivity(PremiumIntents.premiumIntent(activity, "select_filter"))
            return
        }
        val state = LutFilterState(item, 100.0f, null)
        with(activity.viewModel) {
            // Nothing happens when no cell is selected. Otherwise the cell's transform, or a new
            // default one if it had none, gets the filter. No history step is recorded here.
            findSelectedTransform()?.let { updated ->
                updateTransform(updated.copy(filterState = state))
            }
        }
    }

    override fun onAdjustSelected(adjustItem: AdjustItem) {
    }

    override fun onClearSelection() {
        with(activity.viewModel) {
            // Removes only the selected cell's filter and, like selecting a filter, records no
            // history step.
            findSelectedTransform()?.let { updated ->
                updateTransform(updated.copy(filterState = null))
            }
        }
    }

    override fun onItemsChanged(items: List<Any>) {
    }

    override fun onAdjustApplied(adjustItem: AdjustItem) {
        // Reads the adjust menu view's current key and values. toMap builds a new map, so later
        // slider changes do not alter the stored set.
        val adjustState = activity.binding.bottomMenu.adjustMenu.adjustMenuView.adjustState
        val adjust = AdjustmentSet(
            adjustState.selectedKey,
            adjustState.values.toMap()
        )
        with(activity.viewModel) {
            // Applying collage-wide adjustments clears every cell's own filter and adjustment, the
            // same rule applyFilter follows. The result then becomes one undo step through
            // pushHistory.
            val transforms = stateFlow.value.transforms.map { t -> t.copy(filterState = null, adjustState = null) }
            stateFlow.update {
                it.copy(
                    adjustState = adjust,
                    transforms = transforms)
            }
            pushHistory()
        }
    }

    override fun onRedoClicked() {
        val vm = activity.viewModel
        // Without updateUndoRedoFlags after restoring, the undo and redo flags would still show
        // the availability from before the step. The analytics event below is logged even when
        // there was nothing to redo.
        if (vm.history.canRedo()) {
            val redo = vm.history.redo()
            vm.restoreState(redo)
            vm.updateUndoRedoFlags()
        }
        analytics.Analytics.getInstance().logEvent("COLLAGE_CLICK_REDO", Bundle())
    }

    override fun onUndoClicked() {
        val vm = activity.viewModel
        if (vm.history.canUndo()) {
            val undo = vm.history.undo()
            vm.restoreState(undo)
            vm.updateUndoRedoFlags()
        }
        analytics.Analytics.getInstance().logEvent("COLLAGE_CLICK_UNDO", Bundle())
    }

    override fun onBackClicked() {
        activity.finish()
        analytics.Analytics.getInstance().logEvent("COLLAGE_CLICK_BACK", Bundle())
    }

    override fun onSaveClicked() {
        analytics.Analytics.getInstance().logEvent("COLLAGE_CLICK_SAVE", Bundle())
        // Premium users skip every gate and save straight away.
        if (BooleanUtils.isPremium()) {
            activity.saveCollage()
            return
        }
        val template = activity.viewModel.stateFlow.value.selectedTemplate
        // For non-premium users, a template flagged requiredPro puts saving behind the pro preset
        // dialog.
        if (template?.requiredPro == true && !BooleanUtils.isPremium()) {
            val fragmentManager = activity.supportFragmentManager
            val title = activity.getString(R.string.pro_preset_popup_title_pro_layout)
            val onWatchAds = { MineBexInitializer(activity, 1)(); Unit }
            val onTryPremium = { MineBexInitializer(activity, 2)(); Unit }
            // The result listener is registered under "pro_preset_dialog" and tied to the activity
            // before the dialog is shown. A result posted under that key then reaches
            // ProPresetResultListener, which holds callbacks that run MineBexInitializer with 1 or
            // 2.
            fragmentManager.setFragmentResultListener(
                "pro_preset_dialog",
                activity,
                ProPresetResultListener(onWatchAds, onTryPremium)
            )
            val dialog = ProPresetDialogFragment()
            dialog.arguments = Bundle().apply { putString("title", title) }
            dialog.show(fragmentManager, "pro_preset_dialog")
            return
        }
        // Any other non-premium save goes through TierSelectDialog for the "remove_background"
        // service, with DownloadServiceCallback as its listener.
        val fragmentManager = activity.supportFragmentManager
        val callback = DownloadServiceCallback(activity)
        val downloadFragment = TierSelectDialog()
        downloadFragment.arguments = bundleOf("BUNDLE_SERVICE" to "remove_background")
        downloadFragment.listener = callback
        downloadFragment.show(fragmentManager, "DownloadEnhanceImageFragment")
    }

    override fun onCancelClick() {
        val binding = activity.binding
        binding.adjustPanel.root.isVisible = false
        val vm = activity.viewModel
        // Discards unconfirmed adjust-panel changes by going back to the last recorded snapshot.
        // If current() gives null, restoreState keeps only the template and selected cell and
        // resets the rest to defaults.
        val state = vm.history.current()
        vm.restoreState(state)
        vm.updateUndoRedoFlags()
    }

    override fun onDoneClick() {
        val binding = activity.binding
        binding.adjustPanel.root.isVisible = false
        // Confirming records the panel's result as an undo step, which pushHistory skips if it
        // equals the last entry.
        activity.viewModel.pushHistory()
    }

    fun onDismissed() {
    }

    override fun isLocked(): Boolean {
        // Always reports unlocked.
        return false
    }
}

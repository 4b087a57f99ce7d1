package app.editor3

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.dialog.DailyLimitDialogFragment
import kt.EditorService
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.launch
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import ixvelio.app.remove.screen.editor.adjustment.OnAdjustListener
import ixvelio.app.remove.screen.editor.customview.OnSwapListener

class EditorToolListener(val activity: MainEditorActivity) : OnSwapListener, OnAdjustListener {


    /**
     * Any loaded list reapplies the LUT filter, and the items themselves are ignored. The launch
     * is tied to the activity's lifecycle.
     */
    override fun onItemsLoaded(items: List<*>) {
        activity.lifecycleScope.launch {
            ApplyLutFilterCoroutine(activity).invoke()
        }
    }

    fun onToolSelected(service: EditorService) {
        activity.apply {
            // A limited service shows the daily limit dialog instead of opening. The tool click is
            // logged either way.
            if (viewModel.isServiceLimited(service.name)) {
                val dialog = DailyLimitDialogFragment()
                dialog.arguments = bundleOf("service" to "editor_preview", "media_type" to "photo")
                dialog.show(supportFragmentManager, null)
            } else {
                openService(service.name)
            }
        }

        bundleOf(
            "tool_name" to service.name
        ).also {
            Firebase.analytics.logEvent("PREVIEW_CLICK_TOOL", it)
        }
    }

    fun onLutSelected(item: LUTItem?) {
        activity.apply {
            // Selecting the active filter again toggles its intensity controls
            if (item != null && item == viewModel.editorState.value.filterState?.lut) {
                // The controls show only for an adjustable LUT whose controls are hidden, so a
                // second tap hides them again.
                updateAdjustVisibility(
                    item.canAdjust() && binding.filterIntensityLayout.visibility != View.VISIBLE
                )
                return
            }
            // A different filter, or null, is applied at full intensity 100 and hides the
            // intensity controls.
            viewModel.applyFilter(item, 100f)
            updateAdjustVisibility(false)
        }
    }

    override fun applyAdjustment(item: AdjustItem) {
        activity.apply {
            val adjustState = binding.bottomMenu.menuAdjust.getAdjustState()
            // toMap copies the slider values, so later changes in the menu do not alter this
            // snapshot.
            val adjustment = AdjustmentSet(
                adjustState.id,
                adjustState.values.toMap()
            )
            viewModel.openEditor(
                uri = viewModel.editorState.value.editingUri,
                service = "adjust",
                currentAppliedTemplate = adjustment
            )
        }
    }

    /**
     * Per-item changes are ignored. Only applyAdjustment opens the adjust editor.
     */
    override fun onAdjustItemChanged(adjustItem: AdjustItem) = Unit
}

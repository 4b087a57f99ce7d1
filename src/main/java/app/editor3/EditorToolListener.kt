package app.editor3

import android.os.Bundle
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
import ixvelio.app.remove.screen.editor.adjustment.AdjustListener
import ixvelio.app.remove.screen.editor.customview.OnSwapListener
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.stickers.pager.StickerBitmapTarget
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import app.remove.util.createContainerIntent
import com.bumptech.glide.Glide

class EditorToolListener(val activity: MainEditorActivity) : OnSwapListener, AdjustListener {


    /**
     * Any change of the adjust values redraws the preview filter; the items passed are ignored,
     * since the view model's adjust items are the same objects. The launch is tied to the
     * activity's lifecycle.
     */
    override fun onAdjustsChanged(items: List<AdjustItem>) {
        activity.lifecycleScope.launch {
            applyLutFilter(activity)
        }
    }

    override fun onToolSelected(service: EditorService) {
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

    override fun onLutSelected(item: LUTItem?) {
        activity.apply {
            // Selecting the active filter again toggles its intensity controls
            if (item != null && item == viewModel.editorState.value.filterState?.lut) {
                // The controls show only for an adjustable LUT whose controls are hidden, so a
                // second tap hides them again.
                updateAdjustVisibility(
                    item.canAdjust() && binding.sliderFilter.visibility != View.VISIBLE
                )
                return
            }
            // A different filter, or null, is applied at full intensity 100 and hides the
            // intensity controls.
            viewModel.applyFilter(item, 100f)
            updateAdjustVisibility(false)
        }
    }

    /** The item whose slider was released: the menu's values become an edit of their own. */
    override fun onAdjustItemChanged(adjustItem: AdjustItem) {
        activity.apply {
            val adjustState = binding.editorMenu.menuAdjust.adjustState
            // toMap copies the slider values, so later changes in the menu do not alter this
            // snapshot.
            val adjustment = AdjustmentSet(
                adjustState.id,
                adjustState.values.toMap()
            )
            viewModel.openEditor(
                uri = viewModel.editorState.value.editingUri,
                service = "adjust",
                adjustState = adjustment
            )
        }
    }

    override fun onApplyTemplate(template: Template) {
        activity.applyTemplate(template)
    }

    /** The sticker's picture is loaded, then placed on the canvas by [EditorImageCallback]. */
    override fun onAddSticker(sticker: StickerItem) {
        Glide.with(activity).asBitmap().load(sticker.url)
            .into(StickerBitmapTarget(EditorImageCallback(activity, 1)))
    }

    /** Asks first; a confirmed revert drops the template edits ([EditorViewBinder] kind 1). */
    override fun onRevertTemplate() {
        activity.showAlert(
            title = activity.getString(R.string.popup_revert_title),
            body = activity.getString(R.string.popup_revert_body),
            cancelText = activity.getString(R.string.popup_revert_button),
            okText = activity.getString(R.string.common_cancel),
            onSecondary = {},
            onPrimary = { EditorViewBinder(activity, 1).invoke() }
        )
        Firebase.analytics.logEvent("PREVIEW_TEMPLATE_CLICK_REVERT", Bundle())
    }

    /**
     * Opens the full template list with the current cut-out and the loaded categories; its pick
     * comes back through the template launcher.
     */
    override fun onMoreTemplates() {
        val viewModel = activity.viewModel
        val categories = (viewModel.menuState.value as? TemplatesLoaded)?.templates ?: emptyList()
        // No category is preselected; the categories go as a parcelable list.
        val arguments = Bundle().apply {
            putParcelable("rmbg", viewModel.editorState.value.removedImageData)
            putString("selectedCategory", null)
            putParcelableArrayList("categories", ArrayList(categories))
        }
        activity.templateLauncher.launch(
            createContainerIntent(activity, TemplateListFragment::class.java, arguments)
        )
        Firebase.analytics.logEvent("PREVIEW_TEMPLATE_CLICK_MORE", Bundle())
    }

    override fun onRetryLoadTemplates() {
        val viewModel = activity.viewModel
        activity.lifecycleScope.launch { FetchTemplateCategories(viewModel).fetch() }
    }
}

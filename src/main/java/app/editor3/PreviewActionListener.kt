package app.editor3

import android.os.Bundle
import androidx.core.os.bundleOf
import app.alert.showAlertWithDefaults
import app.dialog.DailyLimitDialogFragment
import app.dialog.TierSelectDialog
import app.listener.SelectListener
import app.tasks.BooleanUtils
import app.toolbar.OnTopBarClickListener
import app.remove.ui.SaveButtonState
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.OnHistoryClickListener
import ixvelio.app.remove.screen.editor.customview.OnPreviewActionListener
import ixvelio.app.remove.screen.editor.customview.ViewIdsState

/**
 * Routes preview toolbar, history and top-bar clicks to the activity and its view model, and logs
 * one analytics event per click.
 */
class PreviewActionListener(val activity: MainEditorActivity) :
    OnPreviewActionListener, OnHistoryClickListener, OnTopBarClickListener {
    /**
     * Opens the sticker editor on the current image, carrying over the applied adjust state and
     * the given view ids.
     */
    fun onStickerSelected(viewIdsState: ViewIdsState) {
        val state = activity.viewModel.editorState
        activity.viewModel.openEditor(
            uri = state.value.editingUri,
            service = "stickers",
            currentAppliedTemplate = state.value.adjustState,
            stickerState = viewIdsState
        )
    }

    override fun onBackClicked() {
        activity.onBackPressed()
        Firebase.analytics.logEvent("PREVIEW_CLICK_BACK", Bundle())
    }

    override fun onUndoClicked() {
        activity.viewModel.undo()
        Firebase.analytics.logEvent("PREVIEW_CLICK_UNDO", Bundle())
    }

    override fun onSaveClicked() {
        activity.apply {
            when {
                // The locked-premium-filter check runs first. Its return leaves onSaveClicked
                // entirely, so the save event below is not logged on this path.
                viewModel.editorState.value.isLockedPremiumFilter() -> {
                    MainEditorActivity.showUpgradeDialog(this)
                    return
                }

                BooleanUtils.isPremium() -> {
                    viewModel.setPreviewBitmap(binding.editorView.getBitmap())
                }

                else -> {
                    // Free users who are at the daily limit see the limit dialog instead of the
                    // tier choice. Neither branch saves anything here.
                    if (viewModel.toolbarState.value.saveButtonState == SaveButtonState.LIMIT) {
                        val dialog = DailyLimitDialogFragment()
                        dialog.arguments = bundleOf("service" to "editor_preview", "media_type" to "photo")
                        dialog.show(supportFragmentManager, null)
                    } else {
                        val listener = SelectListener(this, 1)
                        val dialog = TierSelectDialog()
                        dialog.arguments = bundleOf("BUNDLE_SERVICE" to "remove_background")
                        dialog.listener = listener
                        dialog.show(supportFragmentManager, "DownloadEnhanceImageFragment")
                    }
                }
            }
        }

        Firebase.analytics.logEvent("PREVIEW_CLICK_SAVE", Bundle())
    }

    override fun onRevertClicked(): Boolean {
        activity.apply {
            // The revert happens only from the alert's positive button. Dismissing the alert
            // leaves the state unchanged.
            showAlertWithDefaults(
                title = getString(R.string.popup_revert_title),
                message = getString(R.string.popup_revert_body),
                positiveText = getString(R.string.popup_revert_button),
                positiveAction = { viewModel.revert() },
                onDismiss = {}
            )
        }
        return true
    }

    override fun onRedoClicked() {
        val viewModel = activity.viewModel
        // Move the latest redo entry back onto the undo stack and restore its state
        val history = viewModel.history
        // The popped entry is pushed onto the undo stack before its state is restored, so a later
        // undo can reach it again.
        val popped = history.redoStack.pop()
        history.undoStack.push(popped)
        val entry = popped!!
        viewModel.editorState.update {
            it.copy(
                editingUri = entry.uri,
                textState = entry.textState,
                overlayState = entry.overlayState,
                filterState = entry.filterState,
                adjustState = entry.adjustState,
                cropState = entry.cropState
            )
        }
        // History availability is refreshed after the stacks and state change, so the undo and
        // redo controls match the moved entry.
        viewModel.updateHistoryAvailability()
        // The tool state is restored before the refresh, so the preview is drawn with it.
        viewModel.restoreToolState(entry.toolState)
        viewModel.refreshPreview()
        Firebase.analytics.logEvent("PREVIEW_CLICK_REDO", Bundle())
    }
}

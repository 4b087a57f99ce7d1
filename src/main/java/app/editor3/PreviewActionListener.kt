/*
 * Handles the editor preview's toolbar actions for MainEditorActivity by reading and updating its
 * view model. Sticker edits and redo write into the view model's editor state. Save either opens
 * an upgrade, daily-limit or tier dialog, or renders the canvas directly. Revert asks for
 * confirmation first. Several actions log an analytics event once their work is done.
 */
package app.editor3

import android.os.Bundle
import androidx.core.os.bundleOf
import app.dialog.DailyLimitDialogFragment
import app.dialog.TierSelectDialog
import app.dialog.TierSelectionListener
import app.tasks.BooleanUtils
import app.remove.ui.SaveButtonState
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.ViewIdsState
import premium.PremiumIntents

class PreviewActionListener(val activity: MainEditorActivity) {
    /**
     * Opens a stickers edit on the current URI, passing along the current adjust state with the
     * new sticker layout.
     */
    fun onStickerSelected(viewIdsState: ViewIdsState) {
        val state = activity.viewModel.editorState
        activity.viewModel.openEditor(
            uri = state.value.editingUri,
            service = "stickers",
            adjustState = state.value.adjustState,
            stickerState = viewIdsState
        )
    }

    fun onBackClicked() {
        activity.onBackPressed()
        Firebase.analytics.logEvent("PREVIEW_CLICK_BACK", Bundle())
    }

    fun onUndoClicked() {
        activity.viewModel.undo()
        Firebase.analytics.logEvent("PREVIEW_CLICK_UNDO", Bundle())
    }

    /**
     * The locked premium filter check comes first and returns from the whole method, so in that
     * case no save event is logged.
     */
    fun onSaveClicked() {
        activity.apply {
            when {
                viewModel.editorState.value.isLockedPremiumFilter -> {
                    MainEditorActivity.showUpgradeDialog(this)
                    return
                }

                // Premium users skip all dialogs: the canvas is rendered and handed straight to
                // the view model.
                BooleanUtils.isPremium() -> {
                    viewModel.setPreviewBitmap(binding.canvas.renderToBitmap())
                }

                else -> {
                    // Free users at the daily limit get the limit dialog; otherwise they choose a
                    // quality tier.
                    if (viewModel.toolbarState.value.saveButtonState == SaveButtonState.LIMIT) {
                        val dialog = DailyLimitDialogFragment()
                        dialog.arguments = bundleOf("service" to "editor_preview", "media_type" to "photo")
                        dialog.show(supportFragmentManager, null)
                    } else {
                        // Free quality saves at once (watermarked); pro quality offers the plans.
                        val listener = object : TierSelectionListener {
                            override fun onStandardSelected() =
                                viewModel.setPreviewBitmap(binding.canvas.renderToBitmap())

                            override fun onProSelected() =
                                premiumLauncher.launch(PremiumIntents.createIntent(this@apply, "editor_preview"))
                        }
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

    /**
     * Returns true as soon as the confirmation is shown; the revert itself runs through
     * EditorViewBinder kind 3 only when the primary button is pressed.
     */
    fun onRevertClicked(): Boolean {
        activity.apply {
            showAlert(
                title = getString(R.string.popup_revert_title),
                body = getString(R.string.popup_revert_body),
                cancelText = getString(R.string.popup_revert_button),
                okText = getString(R.string.common_cancel),
                onSecondary = {},
                onPrimary = { EditorViewBinder(this, 3).invoke() }
            )
        }
        return true
    }

    fun onRedoClicked() {
        val viewModel = activity.viewModel
        // Move the latest redo entry back onto the undo stack and restore its state
        val history = viewModel.editHistory
        val popped = history.redoStack.pop()
        history.undoStack.push(popped)
        // Redo entries are treated as EditState, and the editor state is then rebuilt field by
        // field from that entry.
        val entry = popped as EditState
        viewModel.editorState.update {
            it.copy(
                editingUri = entry.uri,
                removedImageData = entry.removedImageData,
                currentAppliedTemplate = entry.currentAppliedTemplate,
                filterState = entry.filterState,
                adjustState = entry.adjustmentSet,
                stickerState = entry.stickerState
            )
        }
        // Called after both stacks and the editor state have changed, so the buttons reflect the
        // new history.
        viewModel.updateButtonStates()
        // The tool of the entry is selected again, as undo does, and the text and wire
        // selections are cleared.
        viewModel.selectService(entry.action)
        viewModel.resetRemoveTextWire()
        Firebase.analytics.logEvent("PREVIEW_CLICK_REDO", Bundle())
    }
}

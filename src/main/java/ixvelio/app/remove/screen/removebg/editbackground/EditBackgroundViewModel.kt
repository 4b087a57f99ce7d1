/*
 * Holds the edit-background screen state in one MutableStateFlow and keeps an undo history of
 * selection, opacity, blur, object info and background info. Init starts loadBackgrounds and
 * collectViewState in viewModelScope, so both are cancelled when the ViewModel is cleared.
 * onBackgroundsLoaded records the first history entry. selectBackground and a finished setOpacity
 * add later entries through pushHistory, which skips a snapshot equal to the newest one.
 * onSelectionChanged moves selectedTabIndex to the selected item's type. onCleared recycles the
 * edit bitmap and deletes the local file.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Context
import androidx.lifecycle.viewModelScope
import network.auth.ConfigRepository
import app.editor.SubscriptionViewModel
import app.enhance.BitmapProcessor
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import utils.BitmapLayoutUtils
import java.io.File
import java.util.Stack

class EditBackgroundViewModel(
    bitmapHandler: ImageProcessor,
    subscriptionRepository: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
    val bitmapProcessor: BitmapProcessor
) : SubscriptionViewModel(bitmapHandler, subscriptionRepository, context, configRepository) {

    val state = MutableStateFlow(EditBackgroundUiModel())

    /** The state, as the selection collector reads it. */
    val selectionState: StateFlow<EditBackgroundUiModel>
        get() = state

    /**
     * Holds the latest non-colour opacity update so the next call can cancel it before starting
     * its own.
     */
    private var opacityJob: Job? = null

    val history = Stack<HistoryParams>()
    val redoHistory = Stack<HistoryParams>()
    /**
     * Mirrors history.size as a flow, so observers see the count change; pushHistory updates it
     * after each push.
     */
    val historySize = MutableStateFlow(0)
    var localFilePath: String? = null

    init {
        viewModelScope.launch { loadBackgrounds(this@EditBackgroundViewModel) }
        viewModelScope.launch { collectViewState(this@EditBackgroundViewModel) }
    }

    fun pushHistory() {
        val currentSelectedItemId = state.value.selectedItemId
        val currentOpacity = state.value.opacity
        val currentBlur = state.value.blur
        val currentObjectInfo = state.value.objectInfo
        val currentBackgroundInfo = state.value.backgroundInfo
        val lastParam = history.lastOrNull()
        // Duplicate guard: if the newest entry matches both parts of the selection and all four
        // values, nothing is pushed. For example, a second isDone call at the same opacity 0.5
        // leaves the history size unchanged.
        if (lastParam != null
            && lastParam.selectedItemId?.first == currentSelectedItemId?.first
            && lastParam.selectedItemId?.second == currentSelectedItemId?.second
            && lastParam.opacity == currentOpacity
            && lastParam.blur == currentBlur
            && lastParam.objectInfo == state.value.objectInfo
            && lastParam.backgroundInfo == state.value.backgroundInfo
        ) {
            return
        }
        val currentParam = HistoryParams(
            selectedItemId = currentSelectedItemId,
            opacity = currentOpacity,
            blur = currentBlur,
            objectInfo = currentObjectInfo,
            backgroundInfo = currentBackgroundInfo
        )
        history.add(currentParam)
        historySize.update { history.size }
    }

    override fun onCleared() {
        state.value.editBitmap?.recycle()
        // A null path skips deletion, and a file that is already gone is left alone.
        localFilePath?.let { path ->
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    fun setOpacity(opacity: Float, isDone: Boolean) {
        val isColor = state.value.selectedItemId?.first is BackgroundTypeColor
        if (isColor) {
            state.update { it.copy(opacity = opacity) }
        } else {
            // For non-colour items, the value goes through updateBlur in a coroutine, and
            // cancelling the earlier job drops any update still running.
            opacityJob?.cancel(null)
            opacityJob = viewModelScope.launch { updateBlur(this@EditBackgroundViewModel, opacity) }
        }
        // Only a finished change (isDone) records history and logs one event: colour, tab index 1,
        // or any other tab.
        if (isDone) {
            pushHistory()
            if (isColor) {
                BitmapLayoutUtils.colorOpacityEvent().log()
            } else {
                if (state.value.selectedTabIndex == 1) {
                    BitmapLayoutUtils.tabOneOpacityEvent().log()
                } else {
                    BitmapLayoutUtils.otherOpacityEvent().log()
                }
            }
        }
    }

    /**
     * The first entry of the undo history: the state once the backgrounds are listed, with the
     * transparent default selected.
     */
    fun onBackgroundsLoaded() {
        pushHistory()
    }

    /**
     * Brings the tab of the selected background forward, so a selection made by undo, redo or
     * the colour picker shows in its own tab.
     */
    fun onSelectionChanged(selectedItemId: Pair<BackgroundType?, String?>?) {
        // A null selection or null type returns without touching the tab. A type absent from
        // backgroundTypes gives -1, which also leaves the tab unchanged.
        val type = selectedItemId?.first ?: return
        val index = state.value.backgroundTypes?.indexOf(type) ?: -1
        if (index >= 0) state.update { it.copy(selectedTabIndex = index) }
    }

    fun selectBackground(backgroundType: BackgroundType, item: String) {
        // Choosing a background clears backgroundInfo first, so the pushed history entry records
        // the new selection without the old background info.
        state.update { it.copy(selectedItemId = Pair(backgroundType, item), backgroundInfo = null) }
        pushHistory()
    }

    override fun resetState() {
        state.update { it.copy(progressLoading = null) }
    }
}

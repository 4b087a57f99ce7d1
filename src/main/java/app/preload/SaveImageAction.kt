/*
 * Saves the edited image. It shows a loading state, cuts the session history down to one visible
 * entry per object key, and hands the current bitmap, those entries' mask data, the save listener
 * and the extra bitmap to SaveImageCoroutine on the IO dispatcher. A null result hides the loading
 * state and emits error 1400; any other result is sent as an ImageSavedEvent.
 */
package app.preload

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.enhance.SaveImageCoroutine
import rt.HistoryEntry

class SaveImageAction(
    private val viewModel: RemoveObjectViewModel,
    private val saveUri: AlbumSelectionListener,
    private val viewModelData: Bitmap?,
) {

    suspend fun invoke() {
        viewModel.sendEvent(editor.state.LoadingEvent(true))

        val bitmap = viewModel.bitmapFlowWrapper.stateFlow.value
        val history = viewModel.sessionStore.entries

        val styleIds = history.toList()
        // Walking the history back to front makes the last entry for a key the one that counts.
        // For example, entries A1, B1, A2 give A2 then B1, and if A2 is hidden, only B1 is kept.
        val uniqueStyles = styleIds.reversed()
        val distinctStyles = HashSet<Any>()
        val filteredList = mutableListOf<HistoryEntry>()

        // Keep only the latest entry for each key, and only if it is not hidden
        for (item in uniqueStyles) {
            val styleItem = item
            // The key alone decides uniqueness, so an older visible entry cannot outlive a newer
            // hidden one.
            if (distinctStyles.add(styleItem.objectKey) && !styleItem.isHidden) {
                filteredList.add(styleItem)
            }
        }

        // An entry without mask data still yields one item, so the list keeps one item per kept
        // entry, in newest-first order.
        val mappedStyleIds = filteredList.map { segmentationHistory ->
            segmentationHistory.maskData ?: ""
        }

        val resultUri = withContext(
            Dispatchers.IO,
            SaveImageCoroutine(
                viewModel.eraseService,
                bitmap,
                mappedStyleIds,
                saveUri,
                viewModelData,
                null,
            ) as suspend CoroutineScope.() -> Any?
        )

        if (resultUri == null) {
            viewModel.sendEvent(editor.state.LoadingEvent(false))
            viewModel.emitErrorEvent(
                1400,
                EmailSignInCoroutine(saveUri)
            )
        } else {
            viewModel.sendEvent(editor.state.ImageSavedEvent(resultUri))
        }
    }
}

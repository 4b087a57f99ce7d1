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

    /**
     * Loading is turned off explicitly only on the failure path. On success, the ImageSavedEvent
     * is the only later event.
     */
    suspend fun invoke() {
        viewModel.sendEvent(editor.state.LoadingEvent(true))

        val bitmap = viewModel.bitmapFlowWrapper.stateFlow.value
        val history = viewModel.sessionStore.entries

        val styleIds = history.toList()
        val uniqueStyles = styleIds.reversed()
        val distinctStyles = HashSet<Any>()
        val filteredList = mutableListOf<HistoryEntry>()

        // Keep only the first entry for each key/hidden-state combination
        for (item in uniqueStyles) {
            val styleItem = item
            // Pair equality keeps one entry per key and hidden state, so (k, false) and (k, true)
            // are both kept.
            if (distinctStyles.add(Pair(styleItem.objectKey, styleItem.isHidden))) {
                filteredList.add(styleItem)
            }
        }

        // Null mask data becomes "", so this list stays the same length as filteredList.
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

        // A null uri counts as failure and reports error 1400.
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

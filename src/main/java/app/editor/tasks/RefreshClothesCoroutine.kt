/*
 * Refreshes the clothes list. A successful fetch replaces _clothesFetchState, an error goes to
 * handleError, and any other result changes nothing.
 */
package app.editor.tasks

import app.util.CollectionUtils
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult

suspend fun NorviTraEditorViewModel.refreshClothesCoroutine() {
    val result = CollectionUtils.safeCall {
        remoteFetchTwoCoroutine()
    }

    if (result is CustomResult.Success) {
        _clothesFetchState.update {
            result.data
        }
    } else if (result is CustomResult.Error) {
        handleError(result)
    }
}

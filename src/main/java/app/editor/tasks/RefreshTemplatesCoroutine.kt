/*
 * Refreshes the template list through remoteFetchOneCoroutine. A successful fetch replaces
 * _templatesFetchState, an error goes to handleError, and any other result changes nothing.
 */
package app.editor.tasks

import app.util.CollectionUtils
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult

suspend fun NorviTraEditorViewModel.refreshTemplatesCoroutine() {
    val result = CollectionUtils.safeCall {
        remoteFetchOneCoroutine()
    }

    if (result is CustomResult.Success) {
        _templatesFetchState.update {
            result.data
        }
    } else if (result is CustomResult.Error) {
        handleError(result)
    }
}

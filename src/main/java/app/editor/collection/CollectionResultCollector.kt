/*
 * Fetches collections through the view model's repository inside CollectionUtils.safeApiCall and
 * routes the outcome. On success, documentLimit's value is replaced with the data. On error, the
 * result goes to emitErrorResult. Any other result changes nothing.
 */
package app.editor.collection

import collection.CollectionViewModel as MainViewModel
import app.util.CollectionUtils
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult

class CollectionResultCollector(private val viewModel: MainViewModel) {
    suspend fun collect() {
        val result = CollectionUtils.safeApiCall { viewModel.repository.fetchCollections() }
        if (result is CustomResult.Success) {
            viewModel.documentLimit.update { result.data }
        } else if (result is CustomResult.Error) {
            viewModel.emitErrorResult(result)
        }
    }
}

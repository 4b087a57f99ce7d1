/*
 * Loads templates through InitialLoadLambda, keeps those whose concept count equals the size of
 * urisState, and publishes the outcome to pendingState and stateFlow.
 */
package minebex

import app.util.CollectionUtils.callForResult as executeRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.template.Template

class FetchTemplatesLambda(
    private val viewModel: MineBexViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // pendingState stays IdleState while the request runs, replacing any earlier result or
        // error.
        viewModel.pendingState.update { IdleState }

        // A null result, or any other CustomResult type, leaves pendingState at IdleState.
        when (val result = executeRequest(InitialLoadLambda(viewModel)) as CustomResult<*>?) {
            is CustomResult.Success -> {
                // With three entries in urisState, only three-concept templates are kept; if none
                // match, selectedTemplate becomes null.
                val matching = (result.data as Iterable<Template>).filter {
                    it.concepts.size == viewModel.urisState.value.size
                }
                viewModel.pendingState.update { TemplatesLoaded(matching) }
                viewModel.stateFlow.update { it.copy(selectedTemplate = matching.firstOrNull()) }
            }

            is CustomResult.Error -> {
                // A null errorBody becomes an empty message.
                viewModel.pendingState.update { ErrorState(result.errorBody.orEmpty()) }
                viewModel.emitErrorResult(result)
            }

            else -> Unit
        }
    }
}

/*
 * Waits one second in the launching coroutine and then passes the stored error to the view model's
 * retry; if the scope is cancelled during the delay, the retry is skipped.
 */
package norvitra.flow

import app.norvitra.tasks.NorviTraViewModel
import kotlinx.coroutines.CoroutineScope as LaunchScope
import kotlinx.coroutines.delay
import ixvelio.app.remove.network.model.CustomResult

class RetryDelayCoroutine(
    private val viewModel: NorviTraViewModel,
    private val error: CustomResult.Error
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        delay(1_000)
        viewModel.retry(error)
    }
}

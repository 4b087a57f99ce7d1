package norvitra.flow

import coroutines.CoroutineLauncher
import coroutines.LaunchScope
import ixvelio.app.remove.network.model.CustomResult

class RetryDelayCoroutine(
    private val viewModel: NorviTraViewModel,
    private val error: CustomResult.Error
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // Waits one second, then retries with the same error.
        CoroutineLauncher.delay(1_000)
        viewModel.retry(error)
    }
}

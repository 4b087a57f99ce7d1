/*
 * Starts a pager coroutine in the given scope. Kind 0 runs one counter step, and any other kind
 * runs PagerAutoAdvanceJob.
 */
package app.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchCounterLambda(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val index: Int,
    private val state: PagerState,
    private val total: Int,
) {
    operator fun invoke() {
        when (kind) {
            0 -> {
                // launch returns at once, so invoke does not wait for the scroll to finish.
                scope.launch {
                    runCounterStep(index, state, total)
                }
            }

            else -> {
                scope.launch {
                    PagerAutoAdvanceJob(index, state, total)()
                }
            }
        }
    }
}

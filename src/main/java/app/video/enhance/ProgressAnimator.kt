package app.video.enhance

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.EnhanceVideoTask

class ProgressAnimator(
    private val viewModel: VideoEnhancerViewModel,
    private val task: EnhanceVideoTask,
) {
    suspend fun run() {
        val currentProgress = viewModel.taskState.value.progress
        // Steps the shown progress one point at a time up to the reported value (capped at 99),
        // spreading at most five seconds over the steps, then publishes the task itself.
        val targetProgress = minOf(task.progress, 99)
        if (currentProgress < targetProgress) {
            val remaining = targetProgress - currentProgress
            // Integer division: 12 remaining gives 12/5=2, so 2000 ms at 166 ms per step. Fewer
            // than 5 remaining gives no delay, and 25 or more hits the 5000 ms cap.
            val totalDelay = minOf(5000L, maxOf(0, remaining) / 5 * 1000L)
            // remaining is positive here, so this never divides by zero.
            val step = totalDelay / remaining
            var nextProgress = currentProgress + 1
            if (nextProgress <= targetProgress) {
                while (true) {
                    viewModel.taskState.update { it.copy(progress = nextProgress) }
                    delay(step)
                    if (nextProgress == targetProgress) {
                        break
                    }
                    nextProgress++
                }
            }
        }
        // Runs even when no stepping happened, so the real task always replaces the stepped
        // copies.
        viewModel.taskState.update { task }
    }
}

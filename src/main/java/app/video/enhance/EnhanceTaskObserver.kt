/*
 * Handles emissions according to kind. Kind 0 takes task lists, picks the one matching the view
 * model's taskId, and either publishes it directly or animates the shown progress toward it. Any
 * other kind asks the view model to schedule another task check.
 */
package app.video.enhance

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.network.model.EnhanceVideoTask

class EnhanceTaskObserver(
    private val viewModel: VideoEnhancerViewModel,
    private val kind: Int,
) : kotlinx.coroutines.flow.FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                // A blank taskId never matches, so the list is ignored until an id is set.
                val task = (value as List<EnhanceVideoTask>).find { it.taskId == viewModel.taskId && !viewModel.taskId.isBlank() }
                    ?: return
                if (viewModel.taskState.value.progress == 0 && !task.isProcessing()) {
                    viewModel.taskState.update { task }
                    return
                }
                // The running animator is cancelled before it is replaced, so two never write
                // progress at once.
                viewModel.secondaryJob?.cancel()
                viewModel.secondaryJob = viewModel.viewModelScope.launch {
                    ProgressAnimator(viewModel, task).run()
                }
            }

            else -> {
                viewModel.scheduleTaskCheck()
            }
        }
    }
}

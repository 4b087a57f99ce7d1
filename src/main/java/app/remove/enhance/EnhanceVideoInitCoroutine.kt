package app.remove.enhance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The start of [EnhanceVideoViewModel]: keeps its tasksState equal to the stored video enhance
 * tasks, as the task table changes, until the view model is cleared.
 */
class EnhanceVideoInitCoroutine(
    private val viewModel: EnhanceVideoViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // tasksState is declared without its element type on the Java side.
        @Suppress("UNCHECKED_CAST")
        val tasksState = viewModel.tasksState as MutableStateFlow<Any?>
        viewModel.repository.taskDao.observeTasks().collect { tasks ->
            tasksState.value = tasks
        }
    }
}

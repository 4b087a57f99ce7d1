package app.remove.enhance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The start of [EnhanceVideoViewModel]: keeps its uiState3 equal to the stored video enhance
 * tasks, as the task table changes, until the view model is cleared.
 */
class EnhanceVideoInitCoroutine(
    private val viewModel: EnhanceVideoViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // uiState3 is declared without its element type on the Java side.
        @Suppress("UNCHECKED_CAST")
        val tasksState = viewModel.uiState3 as MutableStateFlow<Any?>
        viewModel.repository.taskDao.observeTasks().collect { tasks ->
            tasksState.value = tasks
        }
    }
}

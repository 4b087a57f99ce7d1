/*
 * Collects the task DAO's observed flow on the IO dispatcher and hands each task list to
 * EnhanceTaskObserver with kind 0.
 */
package app.video.enhance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class TaskFlowCollector(private val viewModel: VideoEnhancerViewModel) {
    suspend fun collectTasks() {
        val flow = viewModel.taskRepository.taskDao.observeTasks()
        val transformed = flow.flowOn(Dispatchers.IO)
        transformed.collect(EnhanceTaskObserver(viewModel, 0))
    }
}

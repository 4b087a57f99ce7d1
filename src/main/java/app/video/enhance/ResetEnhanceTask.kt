package app.video.enhance

import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.base.Idle
import ixvelio.app.remove.network.model.EnhanceVideoTask

suspend fun VideoEnhancerViewModel.resetEnhanceTask(task: EnhanceVideoTask) {
    // The old task is removed before the task is cleared below.
    repository.clearVideoTask(task.taskId)
    // The task keeps its source path and quality but gets an empty id.
    this.taskState.update {
        EnhanceVideoTask(
            taskId = "",
            originPath = task.originPath,
            quality = task.quality
        )
    }
    emit(Idle)
}

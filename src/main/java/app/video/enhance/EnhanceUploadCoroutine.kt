/*
 * Asks the config repository to start an enhancement for the view model's task, then writes the
 * outcome into the shared taskState. On an Error result the state becomes its failed form. On
 * success it takes the server's id, signed URL, creation time and status, with progress set to 5.
 * The updated task is then saved, older tasks are trimmed on the IO dispatcher, and an upload
 * worker is enqueued. Each state write is a compareAndSet retry loop, so an update made at the
 * same moment by another writer is not lost.
 */
package app.video.enhance

import androidx.lifecycle.viewModelScope
import app.enhance.trimVideoTasksCoroutine
import ixvelio.app.remove.network.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse

/**
 * Requests the video enhancement and stores the created task.
 */
class EnhanceUploadCoroutine(
    private val viewModel: VideoEnhancerViewModel,
    private val taskId: String,
) {
    suspend operator fun invoke() {
        val repository = viewModel.taskRepository
        val taskState = viewModel.taskState
        val result =
            safeApiCall {
                val quality = taskState.value.quality ?: ""
                viewModel.configRepository.requestEnhance(quality, taskId)
            }
        // A result that is neither Success nor Error leaves the state unchanged and just returns.
        if (result !is CustomResult.Success<*>) {
            if (result is CustomResult.Error) {
                var current: EnhanceVideoTask
                do {
                    current = taskState.value
                } while (
                    !taskState.compareAndSet(
                        current,
                        current.toFailedTask(),
                    )
                )
            }

            return
        }

        // The Success payload is taken to be an EnhanceVideoTaskResponse; a null taskId is stored
        // as an empty string.
        val data = result.data as EnhanceVideoTaskResponse
        var current: EnhanceVideoTask
        do {
            current = taskState.value
        } while (
            !taskState.compareAndSet(
                current,
                current.copy(
                    taskId = data.taskId ?: "",
                    signedUrl = data.signedUrl,
                    progress = 5,
                    createdAt = data.createdAt,
                    status = data.status,
                ),
            )
        )

        // Read after the loop, so the saved task already carries the server fields.
        val task = taskState.value
        // Make sure task is added in the database.
        withContext(Dispatchers.IO) {
            repository.saveVideoTask(task)
        }

        // Trim the left over not needed video
        withContext(Dispatchers.IO) {
            trimVideoTasksCoroutine(repository)
        }

        // Launched in the view model's scope, so invoke returns without waiting for the worker to
        // be enqueued.
        viewModel.viewModelScope.launch {
            viewModel.enqueueUploadWorker()
        }
    }
}

/*
 * Builds a one-time EnhanceVideoUploadWorker request from the task's origin path, id and signed
 * url. It records the request id in the stored task and in localUuid, then enqueues the request.
 */
package app.video.enhance

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker

/**
 * Builds the video upload work request, stores its id in the task entity
 * and enqueues it to the WorkManager.
 */
internal suspend fun EnhanceVideoViewModel.enqueueUploadWorker() {
    val currentTask = taskState.value
    val builder = OneTimeWorkRequest.Builder(EnhanceVideoUploadWorker::class.java)
        .setInputData(
            workDataOf(
                "path" to (taskState.value.originPath ?: ""),
                "task_id" to currentTask.taskId,
                "url" to (currentTask.signedUrl ?: ""),
            )
        )

    val workManager = WorkManager.getInstance(context)
    val workRequest = builder.build()

    // The id exists once the request is built, so it is stored before the work is enqueued;
    // saveLocalUuid cancels by it.
    val uploadedTaskState = taskState.value.copy(
        uploadedVideoLocalUUID = workRequest.id.toString()
    )
    taskRepository.saveVideoTask(uploadedTaskState)
    localUuid = workRequest.id

    workManager.enqueue(workRequest)
}

/*
 * Runs as a WorkManager coroutine job that uploads a local video file to a URL from its input data
 * and records the outcome for one task in the Koin-injected repository. The CustomResult from
 * safeApiCall decides both the repository update and the worker Result.
 */
package ixvelio.app.remove.screen.video.enhance.worker

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ixvelio.app.remove.network.safeApiCall
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.EnhanceVideoRepository
import ixvelio.app.remove.network.model.CustomResult
import workers.VideoUploadCall

class EnhanceVideoUploadWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {
    val lazyRepository: Lazy<EnhanceVideoRepository> =
        inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)


    override suspend fun doWork(): Result {
        // task_id, path and url are all required, and a missing one ends the work as a failure
        // before any upload or repository change.
        val taskId = inputData.getString("task_id") ?: return Result.failure()
        val path = inputData.getString("path") ?: return Result.failure()
        val uri = Uri.parse(path) ?: return Result.failure()
        val url = inputData.getString("url") ?: return Result.failure()
        val videoFile = File(uri.path ?: "")
        (safeApiCall(VideoUploadCall(this, url, videoFile))
                to
                lazyRepository.value).let { (result, repository) ->
            return when (result) {
                is CustomResult.Error -> {
                    repository.markUploadFailed(taskId)
                    Result.failure()
                }

                is CustomResult.Success<*> -> {
                    repository.markUploaded(taskId)
                    Result.success()
                }
            }
        }
    }


}

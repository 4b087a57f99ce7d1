/*
 * Runs as a WorkManager coroutine job that clears all enhance tasks held by the Koin-injected
 * repository and then reports success.
 */
package ixvelio.app.remove.screen.video.enhance.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.EnhanceVideoRepository

class EnhanceVideoClearWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {
    val lazyRepository: Lazy<EnhanceVideoRepository> =
        inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)


    override suspend fun doWork(): Result {
        // The repository is resolved on first use here, and an exception from clearTasks
        // propagates instead of returning success.
        lazyRepository.value.let {
            it.clearTasks()
        }
        return Result.success()
    }


}

package app.video.upload

import androidx.work.CoroutineWorker
import app.enhance.MediaRepository
import org.koin.core.context.GlobalContext

// Resolves the media repository from the global Koin container for the upload workers.
class ApiResolver(worker: CoroutineWorker, val variant: Int) : () -> MediaRepository {
    /**
     * Both branches resolve the same MediaRepository type, so variant does not change the result.
     */
    override fun invoke(): MediaRepository = when (variant) {
        0 -> GlobalContext.get().get()
        else -> GlobalContext.get().get()
    }

}

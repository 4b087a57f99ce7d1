package app.video.upload

import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import network.auth.ConfigRepository
import org.koin.core.context.GlobalContext

/** The network repository the upload worker sends the video through, from the global Koin container. */
internal val EnhanceVideoUploadWorker.repository: ConfigRepository
    get() = GlobalContext.get().get()

/*
 * Fetches the MediaRepository from Koin's global container anew on each call.
 */
package video.notification

import app.enhance.MediaRepository
import org.koin.core.context.GlobalContext

class EnhanceVideoRepositoryProvider() : () -> MediaRepository {
    override fun invoke(): MediaRepository =
        GlobalContext.get().get<MediaRepository>()
}

package video.notification

import app.enhance.MediaRepository
import util.DimensionUtils

/**
 * MediaRepository is resolved from the Koin container on every call; no instance is held here.
 */
class EnhanceVideoRepositoryProvider() : () -> MediaRepository {
    override fun invoke(): MediaRepository =
        (DimensionUtils.getKoinApp().b as rs.a_2).b.a(null, null, MediaRepository::class) as MediaRepository
}

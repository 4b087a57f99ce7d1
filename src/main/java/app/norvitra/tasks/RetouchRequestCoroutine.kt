package app.norvitra.tasks

import koin.KoinGetter
import app.tasks.BitmapBlender
import app.util.CollectionUtils
import app.work.util.createFileReference
import java.io.File
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RetouchResponse

internal class RetouchRequestCoroutine(private val host: NorviTraViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        host.setPremiumState(false)
        // A URI without a path becomes an empty path.
        val path = host.getRemovedImageData().getObjectUri().path.orEmpty()
        val body = createFileReference(File(path), "image")
        when (val result = CollectionUtils.executeSuspend {
            host.getConfigRepository().uploadImage(body, null)
        } as CustomResult<*>) {
            is CustomResult.Success -> {
                (result.data as RetouchResponse).image?.let { base64 ->
                    val retouched = KoinGetter.decodeBitmap(base64)
                    // The decoded result is blended with the original bitmap. A response without
                    // an image leaves the previous result in place.
                    host.setResultBitmap(
                        BitmapBlender.blend(
                            retouched,
                            host.getOriginalBitmap(),
                            null
                        )
                    )
                }
                host.restartRendering()
            }
            is CustomResult.Error -> {
                result.errorCode
                // Every error code produces the same error event.
                host.sendError(AlbumSelectionListener(null, null, 62))
            }
        }
        // The state is reset after both success and error.
        host.resetState()
    }
}

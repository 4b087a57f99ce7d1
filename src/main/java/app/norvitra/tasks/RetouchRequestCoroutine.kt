/*
 * Uploads the file at the removed-image data's path, decodes the returned base64 image and blends
 * it with the original. It then stores the blend as the result bitmap and restarts rendering. An
 * error result sends AdjustErrorState instead. resetState runs after either branch.
 */
package app.norvitra.tasks

import koin.KoinGetter
import app.tasks.BitmapBlender
import app.util.CollectionUtils
import upload.createFileReference
import java.io.File
import kotlinx.coroutines.CoroutineScope
import state.AdjustErrorState
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RetouchResponse

internal class RetouchRequestCoroutine(private val host: NorviTraViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        // Premium state is cleared before the upload starts.
        host.setPremiumState(false)
        val path = host.getRemovedImageData().objectUri.path.orEmpty()
        val body = createFileReference(File(path), "image")
        when (val result = CollectionUtils.executeSuspend {
            host.configRepository.uploadImage(body, null)
        } as CustomResult<*>) {
            is CustomResult.Success -> {
                (result.data as RetouchResponse).image?.let { base64 ->
                    val retouched = KoinGetter.decodeBitmap(base64)
                    host.setResultBitmap(
                        BitmapBlender.blend(
                            retouched,
                            host.getOriginalBitmap(),
                            null
                        )
                    )
                }
                // A response without an image skips the blend but still restarts rendering.
                host.restartRendering()
            }
            is CustomResult.Error -> {
                result.errorCode
                // The error code is read but not passed on. Every error maps to the same
                // AdjustErrorState.
                host.sendError(AdjustErrorState())
            }
        }
        host.resetState()
    }
}

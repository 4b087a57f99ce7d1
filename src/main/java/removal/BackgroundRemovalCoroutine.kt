package removal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import app.norvitra.tasks.NorviTraViewModel
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.createFileReference

/**
 * Removes the background of the photo at [uri] for the passport [template]: the picked photo is
 * shown first, sent to the backend, and its cut-out is shown and saved as PNG; the saved cut-out
 * goes to the view model's progressState. A photo that cannot be read or a failed call shows the
 * error group instead. [template] names the passport the cut-out is for; the backend's cut-out
 * answer carries no face points, so the cut-out is saved uncropped.
 */
class BackgroundRemovalCoroutine(
    private val model: NorviTraViewModel,
    private val uri: Uri,
    private val template: PassportTemplate,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.eventState.value = false
        val picked = withContext(Dispatchers.IO) { model.bitmapHandler.load(uri) }
        val input = picked?.let { withContext(Dispatchers.IO) { model.bitmapHandler.saveBitmap(it) } }
        if (picked == null || input == null) {
            model.finishLoading()
            model.eventState.value = true
            return
        }
        // false marks the picked photo; the cut-out replaces it with true.
        model.imageState.value = Pair(picked, false)
        when (val response = model.configRepository.removeBackground(File(input).createFileReference("input_image"))) {
            is CustomResult.Success -> {
                val cutout = response.data.outputImage?.let { withContext(Dispatchers.IO) { decode(it) } }
                val saved = cutout?.let {
                    withContext(Dispatchers.IO) { model.bitmapHandler.saveBitmap(it, null, Bitmap.CompressFormat.PNG) }
                }
                model.finishLoading()
                if (cutout == null || saved == null) {
                    model.eventState.value = true
                } else {
                    model.imageState.value = Pair(cutout, true)
                    model.progressState.value = NorviTraRemovedImageData(Uri.fromFile(File(saved)))
                }
            }

            is CustomResult.Error -> {
                model.finishLoading()
                model.eventState.value = true
                model.emitErrorResult(response)
            }

            else -> model.finishLoading()
        }
    }

    /** Decodes the backend's base64 PNG cut-out; null when it is not an image. */
    private fun decode(base64: String): Bitmap? {
        val bytes = Base64.decode(base64.substringAfter(","), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}

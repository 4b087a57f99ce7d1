package ixvelio.app.remove.screen.profilephoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import ixvelio.app.remove.network.model.CustomResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository
import util.createFileReference

/**
 * Profile photo screen. The picked photo ([originUri]) has its background removed by the backend;
 * the cut-out is then placed on the chosen colour in the chosen print size and saved to the
 * gallery, which [result] reports.
 */
class ProfilePhotoViewModel(
    imageProcessor: ImageProcessor,
    subscriptionRepository: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, subscriptionRepository, context, configRepository) {

    /** Reads and writes the photo files. */
    val fileRepository: ImageProcessor
        get() = bitmapHandler

    /** The photo the screen was opened with. */
    var originUri: Uri = Uri.EMPTY

    /** The photo shown: first the picked one, then its cut-out; null before the screen sets it. */
    val mutableImageState = MutableStateFlow<EditingPhotoInfo?>(null)
    val imageState: StateFlow<EditingPhotoInfo?> = mutableImageState.asStateFlow()

    /** The last gallery save; empty until a photo is generated. */
    val result = MutableStateFlow(SaveGalleryUiModel())

    /** True after the cut-out failed, so the retry layout shows. */
    val retryVisible = MutableStateFlow(false)

    override fun getSource(): String = "passport_maker"

    /**
     * Sends [originUri] to the backend to remove its background. On success the cut-out replaces
     * the shown photo, keeping the known ratio; on failure the error is shown and retry offered.
     */
    fun startProcessing() {
        viewModelScope.launch {
            retryVisible.value = false
            setLoading(false)
            val input = withContext(Dispatchers.IO) { copyToTemp(originUri) }
            if (input == null) {
                finishLoading()
                retryVisible.value = true
                return@launch
            }
            when (val response = configRepository.removeBackground(input.createFileReference("input_image"))) {
                is CustomResult.Success -> {
                    val cutout = response.data.outputImage?.let { withContext(Dispatchers.IO) { saveCutout(it) } }
                    finishLoading()
                    if (cutout == null) {
                        retryVisible.value = true
                    } else {
                        mutableImageState.value = EditingPhotoInfo(cutout, imageState.value?.photoRatio)
                    }
                }

                is CustomResult.Error -> {
                    finishLoading()
                    retryVisible.value = true
                    emitErrorResult(response)
                }

                else -> finishLoading()
            }
        }
    }

    /** Composes the photo with [photoInfo] and saves it to the gallery; see [SaveToGallery]. */
    suspend fun generateProfilePhoto(photoInfo: ProfilePhotoInfo) = coroutineScope {
        SaveStateUpdater(this@ProfilePhotoViewModel, photoInfo).invoke(this)
    }

    /** Writes the photo at [uri] as a JPEG in the temp directory; null when it cannot be read. */
    private fun copyToTemp(uri: Uri): File? {
        val bitmap = bitmapHandler.load(uri) ?: return null
        val path = bitmapHandler.saveBitmap(bitmap) ?: return null
        return File(path)
    }

    /** Decodes the base64 PNG cut-out and keeps it as a PNG file, returning its URI. */
    private fun saveCutout(base64: String): Uri? {
        val bytes = Base64.decode(base64.substringAfter(","), Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        val path = bitmapHandler.saveBitmap(bitmap, null, Bitmap.CompressFormat.PNG) ?: return null
        return Uri.fromFile(File(path))
    }
}

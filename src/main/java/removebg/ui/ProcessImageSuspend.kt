/*
 * Runs one background-removal pass for an image uri and publishes the outcome through the view
 * model's state. The input becomes a local file by one of three routes, its decoded bitmap is
 * posted to preview, and the file is sent to the repository. A successful response with a usable
 * box is decoded, saved as PNG and stored through the image saver into removedImage. Every other
 * outcome goes to showError or handleError.
 */
package removebg.ui

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import app.util.CollectionUtils
import app.enhance.RemoteConfigManager
import geometry.BoxRectUtils
import java.io.File
import koin.KoinGetter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import paths.PathUtils
import ixvelio.app.remove.network.model.CustomResult
import app.tasks.BooleanUtils
import removebg.RemoveBgViewModel
import androidx.core.net.toFile
import util.createFileReference

suspend fun processImageSuspend(
    uri: Uri,
    state: RemoveBgViewModel
) {
    val tempFile: File
    val removeBgConfig = RemoteConfigManager.getRemoveBgConfig()
    // Premium users get the premium dimension cap and others get the free one. The cap applies
    // only to the content-uri resize.
    val maxSize = if (BooleanUtils.isPremium()) removeBgConfig.premiumDimension else removeBgConfig.freeDimension

    // Bring the input into a local file.
    if (uri.scheme.equals(ContentResolver.SCHEME_CONTENT, false)) {
        // A null resize reports ProcessingFailed and returns before preview is set or cleared.
        val contentUri = state.imageProcessor.resize(uri, maxSize)
        if (contentUri != null) {
            tempFile = contentUri.toFile()
        } else {
            state.showError(ProcessingFailed())
            return
        }
    } else if (PathUtils.isFilePath(uri.toString())) {
        // A plain file path is used as it is, with no resizing.
        tempFile = File(uri.toString())
    } else {
        // Decode the image and save a copy, falling back to the uri itself.
        val resizedBitmap = state.imageProcessor.loadBitmap(uri)?.let {
            state.imageProcessor.saveBitmap(it)
        } ?: uri.toString()
        // When loading or saving yields null, the uri string itself becomes the file path.
        tempFile = File(resizedBitmap)
    }

    // Show the input image while it is being processed.
    val inputBitmap = state.imageProcessor.decodeFile(tempFile.path ?: "")
    // A failed decode posts null, which leaves no preview shown.
    state.preview.update { inputBitmap?.let { Pair(it, false) } }

    val inputImageReference = tempFile.createFileReference("input_image")
    when (val response = CollectionUtils.safeApiCall {
        state.repository.removeBackground(inputImageReference)
    }) {
        is CustomResult.Success -> {
            // A missing or too narrow box is reported separately.
            val boxFloat = response.data.box?.let { BoxRectUtils.toRect(it) }
            // A box 2 or fewer units wide counts as unusable. For example, a width of exactly 2
            // reports Edge.
            if (boxFloat != null && boxFloat.width() > 2) {
                val outputImage = response.data.outputImage

                val inputImageUri = Uri.fromFile(tempFile)

                // Any null step (no output image, a failed decode or a failed save) leaves
                // removedData null, which reports ProcessingFailed.
                val removedData = outputImage?.let { KoinGetter.decodeBitmap(it) }?.let {
                    state.imageSaver.imageProcessor.saveBitmapToUri(it, format = Bitmap.CompressFormat.PNG)
                }?.let {
                    // Only the final save with box, input uri and object runs on the IO
                    // dispatcher.
                    withContext(Dispatchers.IO) {
                        state.imageSaver.saveRemovedImage(
                            it,
                            response.data.box,
                            inputImageUri,
                            response.data.obj
                        )
                    }
                }

                if (removedData != null) {
                    state.removedImage.update { removedData }
                } else {
                    state.showError(ProcessingFailed())
                }
            } else {
                state.showError(Edge)
            }
        }

        is CustomResult.Error -> {
            // The error reaches handleError after a one-second wait on IO, so the preview stays
            // shown that long before it is cleared.
            withContext(Dispatchers.IO) {
                delay(1000L)
                state.handleError(response)
            }
        }
    }

    // Clear the preview image.
    state.preview.update { null }
}

/*
 * Applies a named style to the current image and publishes the result in the UI state. A result
 * already cached for the style is reused with no request; otherwise the state switches to loading,
 * an upload is sent with the style_id and either the input image file or the known image_id, and
 * on success the output image is loaded, saved to a file and cached under the style name. Errors,
 * including a success without an output image, go to handleError with a RestyleStyle naming that
 * style.
 */
package tv

import koin.KoinGetter
import kotlinx.coroutines.flow.update
import multipart.FormParts as PartBuilder
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import upload.createFileReference
import app.util.CollectionUtils

suspend fun RestyleViewModel.restyleImage(styleName: String) {
    if (styleCache.containsKey(styleName)) {
        _uiState.update {
            it.copy(restyledImagePath = styleCache[styleName].orEmpty(), selectedStyle = styleName, saved = false)
        }
        return
    }

    _uiState.update {
        it.copy(
            selectedStyle = styleName,
            isLoading = true,
            loadingMessageResId = R.string.popup_loading_restyle,
            errorCode = null,
            saved = false
        )
    }

    val result = CollectionUtils.runUpload {
        // Exactly one of the file and image_id parts is non-null: once a success stores imageId,
        // later styles send the ID instead of uploading the file again.
        val inputImageFileRef = when {
            !imageId.isNullOrEmpty() -> null
            else -> createFileReference(appContext.inputImageFile(), "input_image")
        }
        val imageIdPart = when {
            !imageId.isNullOrEmpty() -> PartBuilder.formPart("image_id", imageId.orEmpty())
            else -> null
        }
        val stylePart = PartBuilder.formPart("style_id", styleName)
        configRepository.restyle(inputImageFileRef, imageIdPart, stylePart)
    }

    when (result) {
        is CustomResult.Success -> {
            imageId = result.data.imageId
            val outputImage = result.data.outputImage
            if (outputImage.isNullOrEmpty()) {
                // The response carried no output image.
                handleError(1400, RestyleStyle(styleName))
                return
            }

            val bitmap = KoinGetter.loadBitmap(context, outputImage)
            val restyledImagePath = appContext.saveBitmap(bitmap)
            // The bitmap is recycled right after saving, so it must not be used past this point.
            bitmap.recycle()

            // A null saved path is cached as an empty string, so picking this style again is still
            // a cache hit with an empty path.
            styleCache[styleName] = restyledImagePath.orEmpty()
            _uiState.update {
                it.copy(
                    restyledImagePath = restyledImagePath.orEmpty(),
                    isLoading = false,
                    errorCode = null
                )
            }
        }

        is CustomResult.Error -> {
            _uiState.update { it.copy(isLoading = false) }
            handleError(result.errorCode, RestyleStyle(styleName))
        }
    }
}

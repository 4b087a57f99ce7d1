package app.network

import android.app.Application
import android.net.Uri
import api.ApiService
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RetouchResponse
import ixvelio.app.remove.network.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException

/**
 * The template project's images on the backend: the layer editor uploads the local images of a
 * project before it uses them, and retouches a layer's image. Both calls throw when the backend
 * cannot be had or answers with an error, so callers run them inside runCatching.
 *
 * @param application reads the images behind content and file URIs.
 * @param apiService stores the project's images.
 * @param configRepository the app's API, which retouches images.
 */
class SessionRepository(
    private val application: Application,
    private val apiService: ApiService,
    private val configRepository: ConfigRepository,
) {

    /**
     * Uploads the image at [uri] as an image of the template [templateId]'s project and returns
     * the URI the server serves it from.
     */
    suspend fun upload(uri: Uri, templateId: String): Uri {
        val image = imagePart(uri)
        return when (val result = safeApiCall { apiService.uploadTemplateImage(templateId, image) }) {
            is CustomResult.Success -> Uri.parse(
                result.data.url?.takeIf { it.isNotEmpty() } ?: throw IOException("The upload gave no URL")
            )
            is CustomResult.Error -> throw IOException("Upload failed with code ${result.errorCode}", result.exception)
        }
    }

    /** Retouches the image at [uri]; the answer holds the retouched image as base64 PNG. */
    suspend fun retouch(uri: Uri): RetouchResponse {
        val image = imagePart(uri)
        return when (val result = safeApiCall { configRepository.uploadImage(image, null) }) {
            is CustomResult.Success -> result.data
            is CustomResult.Error -> throw IOException("Retouch failed with code ${result.errorCode}", result.exception)
        }
    }

    /**
     * The image at [uri] as the form part "image": read through the content resolver, or from the
     * file system when the URI is a bare path.
     */
    private suspend fun imagePart(uri: Uri): MultipartBody.Part = withContext(Dispatchers.IO) {
        val bytes = if (uri.scheme == null) {
            File(uri.path ?: throw IOException("No image at $uri")).readBytes()
        } else {
            application.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IOException("No image at $uri")
        }
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotEmpty() } ?: "image.png"
        MultipartBody.Part.createFormData("image", name, bytes.toRequestBody("image/*".toMediaType()))
    }
}

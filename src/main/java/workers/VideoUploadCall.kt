package workers

import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The upload of one source video for [worker]: the whole [file] is PUT to the task's signed
 * [url] as a video body. Any 2xx answer is a Success; another status is an Error carrying that
 * status as its code. An exception is left to the safeApiCall around it.
 */
class VideoUploadCall(
    private val worker: EnhanceVideoUploadWorker,
    private val url: String,
    private val file: File,
) : suspend () -> CustomResult<Unit> {

    override suspend fun invoke(): CustomResult<Unit> {
        val body = file.asRequestBody("video/*".toMediaType())
        val request = Request.Builder().url(url).put(body).build()
        OkHttpClient().newCall(request).execute().use { response ->
            return if (response.isSuccessful) {
                CustomResult.Success(Unit)
            } else {
                CustomResult.Error(
                    errorCode = response.code,
                    statusCode = response.code,
                    errorBody = response.body?.string(),
                )
            }
        }
    }
}

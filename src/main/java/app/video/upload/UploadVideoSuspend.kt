package app.video.upload

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker

class UploadVideoSuspend(private val worker: EnhanceVideoUploadWorker, private val fileName:String, private val file:File) {
    suspend fun invoke() : Any? {

        val repository = worker.repository
        // The whole file becomes the request body under a wildcard video type. The caller gets
        // whatever uploadVideo returns, untyped.
        val mediaType = "video/*".toMediaType()
        val multipartBody =  file.asRequestBody(mediaType)

        return repository.apiService.uploadVideo(fileName, multipartBody)
    }
}

/*
 * Handles the video side of the enhancer: video tasks stored in the Room database, downloads of
 * enhanced videos, and copying finished videos into the shared gallery. enhanceVideo returns a
 * streamed body that writeResponseToFile writes into a temp file. saveToGallery copies such a file
 * into a Movies/<app name> folder and then deletes the source. The task methods wrap the DAO and
 * switch to the IO dispatcher where they suspend. The top-level trimVideoTasksCoroutine deletes
 * failed tasks, as well as completed tasks whose download time has run out.
 */
package app.enhance

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.net.toUri
import files.createTempFile
import app.system.NetworkMonitor
import ixvelio.app.remove.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.room.IxveLioDatabase

@Suppress("DEPRECATION")
class MediaRepository(
    application: Application,
    apiService: ConfigRepository,
    private val contextHolder: NetworkMonitor,
    ixveLioDatabase: IxveLioDatabase
) {
    private val networkService = apiService
    /** The stored video enhancement tasks. */
    val taskDao = ixveLioDatabase.remoteTaskDao()

    /** The application, whose files folder holds the enhancer's videos. */
    val application = application

    /**
     * Runs saveToGallery on the IO dispatcher and drops the returned path. Any IOException still
     * reaches the caller.
     */
    suspend fun enqueueFileOperation(fileName: String) {
        withContext(Dispatchers.IO) {
            saveToGallery(fileName)
        }
    }

    @SuppressLint("Recycle")
    @Throws(IOException::class)
    fun saveToGallery(filePathSave: String): String {
        // Only the last path segment becomes the gallery name; for example, "/a/b/out.mp4" gives
        // "out.mp4".
        val fileName = filePathSave.split("/").last()
        val context = contextHolder.context
        val appName = context.getString(R.string.app_name)
        val filePath: String
        // Android 10 and later write through MediaStore using a relative path. Older versions
        // write straight to external storage and register the file by its absolute path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(
                    MediaStore.Video.Media.RELATIVE_PATH,
                    "Movies/$appName"
                )
                put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Video.Media.TITLE, fileName)
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                // The entry stays pending while its bytes are copied and is published only after
                // the copy succeeds.
                put(MediaStore.Video.Media.IS_PENDING, true)
            }
            val uri = context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            // When insert gives no uri, the copy, the publish step and the temp file deletion are
            // all skipped.
            if (uri != null) {
                val tempFile = File(filePathSave)
                val outputStream = context.contentResolver.openOutputStream(uri)
                try {
                    if (outputStream != null) {
                        NetworkMonitor.copyFile(outputStream, tempFile)
                    }
                } catch (e: Exception) {
                    // On a failed copy the stream is closed and the half-written entry is removed.
                    // Each step runs inside runCatching so that a second failure cannot mask the
                    // original exception, which is then rethrown.
                    runCatching { outputStream?.close() }
                    runCatching { context.contentResolver.delete(uri, null, null) }
                    throw e
                }
                outputStream?.close()
                // Updating with the same values but IS_PENDING set to false publishes the entry.
                contentValues.put(MediaStore.Video.Media.IS_PENDING, false)
                context.contentResolver.update(uri, contentValues, null, null)
                runCatching { tempFile.delete() }
            }
            // The path is built from the fixed primary storage location, not read back from the
            // uri.
            filePath = "/storage/emulated/0/Movies/$appName/$fileName"
        } else {
            val dir =
                File(Environment.getExternalStorageDirectory().toString() + "/" + appName)
            // The result of mkdirs is not checked; if the folder is still missing,
            // FileOutputStream throws.
            if (!dir.exists()) dir.mkdirs()
            val tempFile = File(filePathSave)
            val destFile = File(dir, fileName)
            val outputStream = FileOutputStream(destFile)
            try {
                NetworkMonitor.copyFile(outputStream, tempFile)
            } finally {
                outputStream.close()
            }
            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Video.Media.TITLE, fileName)
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                // On these versions the DATA column carries the copied file's absolute path.
                put(MediaStore.Video.Media.DATA, destFile.absolutePath)
            }
            context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            runCatching { tempFile.delete() }
            filePath = destFile.absolutePath
        }
        return filePath
    }

    @Throws(IOException::class)
    fun writeResponseToFile(responseBody: ResponseBody): Uri {
        // Copies the body in 4096-byte chunks until read returns -1, so an empty body yields an
        // empty file. The input stream is closed even when writing fails.
        val file = application.createTempFile()
        val inputStream = responseBody.byteStream()
        try {
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
                outputStream.close()
            }
        } finally {
            inputStream.close()
        }

        // Returns a file uri pointing at the new temp file.
        return file.toUri()
    }

    /** The stored task with [taskId], or null; reads the database on the calling thread. */
    fun getTask(taskId: String): EnhanceVideoTask? = taskDao.getTask(taskId)

    /**
     * Inserts the task on the IO dispatcher, unlike getTask, which reads on the caller's thread.
     */
    suspend fun saveVideoTask(task: EnhanceVideoTask) {
        withContext(Dispatchers.IO) {
            taskDao.insertVideoTask(task)
        }
    }

    /** Removes the stored task with [taskId]; an unknown id changes nothing. */
    suspend fun clearVideoTask(taskId: String) {
        withContext(Dispatchers.IO) {
            taskDao.deleteTask(taskId)
        }
    }

    /**
     * The enhanced video behind [token], the download URL the finished task gave, streamed; the
     * caller writes the body out.
     */
    suspend fun enhanceVideo(token: String): Response<ResponseBody> = networkService.downloadVideo(token)
}

/**
 * Trims the stored video tasks down to the ones still needed: failed tasks and completed tasks
 * whose download time is over are removed, so the sweep of the video_enhancer folder that follows
 * drops their files too.
 */
suspend fun trimVideoTasksCoroutine(repository: MediaRepository) {
    // The task list is read once, and each matching task is then deleted by its taskId. For
    // example, a completed task with timeLeftToDownloadInMinute 0 is removed, while one with 5 is
    // kept.
    withContext(Dispatchers.IO) {
        for (task in repository.taskDao.getAllTasks()) {
            if (task.isFailedAITask() || (task.isCompleted() && task.timeLeftToDownloadInMinute <= 0L)) {
                repository.taskDao.deleteTask(task.taskId)
            }
        }
    }
}

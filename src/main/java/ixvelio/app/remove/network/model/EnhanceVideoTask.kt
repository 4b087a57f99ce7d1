package ixvelio.app.remove.network.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File
import kotlinx.parcelize.Parcelize

/**
 * One video enhancement as the app keeps it: a row of the Room table [TABLE_NAME], the state the
 * enhancer screens show, and the extra handed between them.
 *
 * A task starts with only [originPath] and [quality]. Requesting the enhancement gives it the
 * server's [taskId], the [signedUrl] the video is uploaded to, [createdAt] and [status]; the
 * upload worker's id is kept in [uploadedVideoLocalUUID] so the upload can still be cancelled, and
 * [uploaded] is set once the video is on the server. Polling then moves [progress] (a percentage)
 * until the server reports a [downloadUrl], which completes the task and starts the time the
 * result can be downloaded in. [enhancePath] is the local file of the downloaded result.
 *
 * An empty [taskId] means the server has not created the task yet.
 */
@Parcelize
@Entity(tableName = EnhanceVideoTask.TABLE_NAME)
data class EnhanceVideoTask(
    @PrimaryKey
    val taskId: String = "",
    val originPath: String? = null,
    val enhancePath: String? = null,
    val quality: String? = null,
    val signedUrl: String? = null,
    val downloadUrl: String? = null,
    val progress: Int = 0,
    val createdAt: Long? = null,
    val status: String? = null,
    val uploadedVideoLocalUUID: String? = null,
    val uploaded: Boolean = false,
    val completedAt: Long? = null,
) : Parcelable {

    /** True once the server has reported where the enhanced video can be downloaded. */
    fun isCompleted(): Boolean = !downloadUrl.isNullOrBlank()

    /** [isCompleted], read as a property. */
    val isCompleted: Boolean
        @JvmName("completed") get() = isCompleted()

    /** True when the enhancement could not be requested or the server gave up on it. */
    fun isFailedAITask(): Boolean = status.equals(STATUS_FAILED, ignoreCase = true)

    /** [isFailedAITask], read as a property. */
    val isFailedAITask: Boolean
        @JvmName("failedAITask") get() = isFailedAITask()

    /** True once the source video has been uploaded to [signedUrl]. */
    fun isVideoUploaded(): Boolean = uploaded

    /** [isVideoUploaded], read as a property. */
    val isVideoUploaded: Boolean
        @JvmName("videoUploaded") get() = isVideoUploaded()

    /** True while the server works on the uploaded video: neither completed nor failed yet. */
    fun isProcessing(): Boolean = isVideoUploaded() && !isCompleted() && !isFailedAITask()

    /** True when the enhanced video has been downloaded and its file is still at [enhancePath]. */
    fun isResultVideoDownloaded(): Boolean {
        val path = enhancePath?.takeIf { it.isNotBlank() } ?: return false
        return File(path).exists()
    }

    /** [isResultVideoDownloaded], read as a property. */
    val isResultVideoDownloaded: Boolean
        @JvmName("resultVideoDownloaded") get() = isResultVideoDownloaded()

    /**
     * Minutes left to download the result: [DOWNLOAD_WINDOW_MINUTES] from the moment the task
     * completed, never below zero. A task that is not completed has the whole window left.
     */
    val timeLeftToDownloadInMinute: Long
        get() {
            val completedMillis = completedAt ?: return DOWNLOAD_WINDOW_MINUTES
            val elapsedMinutes = (System.currentTimeMillis() - completedMillis).coerceAtLeast(0L) / 60_000L
            return (DOWNLOAD_WINDOW_MINUTES - elapsedMinutes).coerceAtLeast(0L)
        }

    /** This task completed with the result at [downloadUrl], at full progress, as of now. */
    fun toCompletedTask(downloadUrl: String): EnhanceVideoTask =
        copy(
            downloadUrl = downloadUrl,
            progress = 100,
            status = STATUS_COMPLETED,
            completedAt = System.currentTimeMillis(),
        )

    /** This task marked failed, so the screens stop waiting for it. */
    fun toFailedTask(): EnhanceVideoTask = copy(status = STATUS_FAILED)

    companion object {
        /** The Room table the tasks are stored in. */
        const val TABLE_NAME = "enhance_video_task"

        /** [status] of a task whose result is ready. */
        const val STATUS_COMPLETED = "completed"

        /** [status] of a task that failed. */
        const val STATUS_FAILED = "failed"

        /** How long, in minutes, the server keeps a completed result for download. */
        const val DOWNLOAD_WINDOW_MINUTES = 24L * 60L
    }
}

package app.video.enhance

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.MediaRepository
import app.error.ErrorEvent
import app.media.VideoItem
import app.tasks.BooleanUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.auth.ConfigRepository
import ixvelio.app.remove.network.model.EnhanceVideoTask

/**
 * View model for the Enhance Video screen.
 */
class EnhanceVideoViewModel(
    context: Context,
    imageProcessor: ImageProcessor,
    private val repository: MediaRepository,
    editorScope: EditorScope,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {
    /**
     * The video's uri; it stays null until set.
     */
    private val mutableUri = MutableStateFlow<Uri?>(null)
    val uri: StateFlow<Uri?> = mutableUri.asStateFlow()

    /**
     * Starts as a default task, so readers of task never see null.
     */
    private val mutableTask = MutableStateFlow(EnhanceVideoTask())
    val task: StateFlow<EnhanceVideoTask> = mutableTask.asStateFlow()

    /**
     * Holds the most recent download; each downloadResult call replaces it.
     */
    private var pendingJob: Job? = null

    /**
     * Sets the enhance path of the task from the item's uri and saves the task.
     */
    suspend fun uploadVideo(item: VideoItem) {
        // Any exception from writing the file or saving the task is reported as a generic error
        // and does not reach the caller.
        try {
            val uri = repository.writeResponseToFile(item)
            // The loop publishes exactly this copy, built from the task read here, and the same
            // object is then saved.
            val updated = mutableTask.value.copy(enhancePath = uri.path)
            var current: EnhanceVideoTask
            do {
                current = mutableTask.value
            } while (
                !mutableTask.compareAndSet(
                    current,
                    updated,
                )
            )
            // The task is published before it is saved, so observers see the new path even if
            // saving then fails.
            repository.saveVideoTask(updated)
        } catch (e: Exception) {
            sendError(ErrorType.GENERIC)
        }
    }

    /**
     * Does nothing if the result is already downloaded or the enhance path is null or blank.
     */
    fun downloadResult() {
        // Skip if the result is already downloaded.
        if (task.value.isResultVideoDownloaded) {
            return
        }

        val path =
            task.value.enhancePath?.takeIf {
                !it.isBlank()
            } ?: return

        // We just show error.
        if (!BooleanUtils.isNetworkAvailable(context)) {
            sendError(ErrorEvent())
        }

        pendingJob =
            viewModelScope.launch(Dispatchers.IO) {
                downloadProcessedImage(path)
            }
    }

    fun shareResult() {
        // Unlike downloadResult, a blank path is not filtered out here.
        val path = mutableTask.value.enhancePath ?: return
        viewModelScope.launch {
            saveEnhancedImage(path)
        }
    }

    /**
     * A failed task is only saved, never published to task. Any other task is published but not
     * saved.
     */
    fun updateTask(task: EnhanceVideoTask) {
        if (task.isFailedAITask) {
            if (task.isFailedAITask) {
                viewModelScope.launch {
                    repository.saveVideoTask(task)
                }
            }
        } else {
            var current: EnhanceVideoTask
            do {
                current = mutableTask.value
            } while (
                !mutableTask.compareAndSet(
                    current,
                    task,
                )
            )
        }
    }
}

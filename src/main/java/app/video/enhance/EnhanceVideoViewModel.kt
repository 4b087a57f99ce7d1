package app.video.enhance

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.google.android.gms.tasks.Task
import network.auth.ConfigRepository
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.MediaRepository
import app.enhance.RemoteConfigManager
import app.tasks.BooleanUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.base.ConnectionError
import ixvelio.app.remove.screen.base.ErrorState
import ixvelio.app.remove.screen.base.ProcessingState
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * ViewModel for the video enhancer flow.
 * Manages task state, polling for task completion, network requests, and WorkManager operations,
 * and, for the Enhance Video screen, the video's uri and the download and sharing of the result.
 */
class EnhanceVideoViewModel(
    imageUtils: ImageProcessor,
    photoApi: EditorScope,
    appContext: Application,
    configRepo: ConfigRepository,
    val taskRepository: MediaRepository,
) : SubscriptionViewModel(imageUtils, photoApi, appContext, configRepo) {

    val taskState = MutableStateFlow(EnhanceVideoTask())
    val taskStateFlow: StateFlow<EnhanceVideoTask> = taskState.asStateFlow()

    val taskId: String
        get() = taskState.value.taskId

    /**
     * The same repository as [taskRepository], under the name the enhance steps use.
     */
    val repository: MediaRepository
        get() = taskRepository

    /**
     * The video's uri; it stays null until set.
     */
    private val mutableUri = MutableStateFlow<Uri?>(null)
    val uri: StateFlow<Uri?> = mutableUri.asStateFlow()

    /**
     * The task as [taskState] holds it. Starts as a default task, so readers of task never see
     * null.
     */
    val task: StateFlow<EnhanceVideoTask> = taskStateFlow

    /**
     * Holds the most recent download; each downloadResult call replaces it.
     */
    private var pendingJob: Job? = null

    /** The last saved result, for the screen to show; null until a save succeeds. */
    val saveResult = MutableStateFlow<SaveImageResult?>(null)

    internal var localUuid: UUID? = null
    @JvmField
    internal var taskCheckJob: Job? = null
    internal var secondaryJob: Job? = null

    init {
        viewModelScope.launch { taskStateFlow.collect() }
        // Every task emission re-checks whether polling should start. StateFlow skips equal
        // values, so an unchanged task does not retrigger it.
        viewModelScope.launch { taskState.collect { scheduleTaskCheck() } }
    }

    /**
     * Starts a polling loop that checks task status at a regular interval.
     * Only starts if not already running and task ID/state are valid.
     */
    fun scheduleTaskCheck() {
        // Remote config overrides the defaults of 100 checks and 10 seconds, so 100 × 10 s gives
        // up to about 1000 s of polling plus request time.
        val repeatTime = RemoteConfigManager.videoEnhancerConfig.taskCheckRepeatTime?.toInt() ?: 100

        val shouldStart = run {
            val hasValidTask = !taskId.isBlank() && taskState.value.isVideoUploaded()
            // Because run is inline, this return leaves scheduleTaskCheck itself. Nothing starts
            // for a blank id or a video not yet uploaded.
            if (!hasValidTask) return

            val isRunning = BooleanUtils.isTrue(taskCheckJob?.isActive)
            !isRunning
        }

        if (shouldStart) {
            val intervalSec = RemoteConfigManager.videoEnhancerConfig.taskCheckInterval ?: 10
            val intervalMs = intervalSec * 1000L

            // Reached only when the old job is not active, so cancelling only drops it before it
            // is replaced.
            taskCheckJob?.cancel()

            // Polling runs on IO and ends with viewModelScope or in onCleared.
            taskCheckJob = viewModelScope.launch(Dispatchers.IO) {
                pollTaskStatus(repeatTime, intervalMs)
            }
        }
    }

    /**
     * Whether the free saves of [service] are used up for today: the config must list the
     * service, and no save may remain (premium users have no limit, see
     * BooleanUtils.getRemainingCount).
     */
    fun isDailyLimitReached(service: String): Boolean {
        val remaining = BooleanUtils.getRemainingCount() ?: return false
        val limitedServices = RemoteConfigManager.dailyLimit().limitUsageServices
        return remaining <= 0 && limitedServices?.contains(service) == true
    }

    /**
     * Counts one more save of [service] in today's save counter; only the enhanced videos are
     * counted (SaveCounter.enhanceVideo). A counter of another day starts over.
     */
    suspend fun onTaskSaved(service: String) {
        if (service != "enhance_video") return
        val now = BooleanUtils.currentTimeMillis()
        val counter = saveCounter?.takeIf { BooleanUtils.isSameDay(it.day, now) }
            ?: SaveCounter(now, 0, 0)
        BooleanUtils.updateSaveCounter(counter.copy(enhanceVideo = (counter.enhanceVideo ?: 0) + 1))
    }

    /**
     * The upload dialog's messaging token request finished: the enhancement task is created with
     * the token, so the server can push the result to this device, and the upload is queued (see
     * EnhanceUploadCoroutine). A failed request reports a generic error.
     */
    fun onTokenResult(tokenTask: Task<String>) {
        val token = tokenTask.takeIf { it.isSuccessful }?.result
        if (token.isNullOrBlank()) {
            sendError(ProcessingState(ConnectionError.UNKNOWN))
            return
        }
        viewModelScope.launch { EnhanceUploadCoroutine(this@EnhanceVideoViewModel, token)() }
    }

    /** Reports [error] to the screen, as sendError does. */
    fun emit(error: ErrorState) = sendError(error)

    override fun onCleared() {
        taskCheckJob?.cancel()
    }

    /**
     * Clears the stored task in the repository and cancels the upload work
     * identified by the local UUID, if there is one.
     */
    suspend fun saveLocalUuid() {
        val id = taskId
        taskRepository.clearVideoTask(id)

        // The in-memory id wins, and otherwise the id stored with the task is used.
        // UUID.fromString throws on a malformed value.
        val uuid = localUuid ?: taskState.value.uploadedVideoLocalUUID?.let(UUID::fromString)
        uuid?.let {
            WorkManager.getInstance(context).cancelWorkById(it)
        }
    }

    /**
     * Requests the current task status once and stores the updated task,
     * unless the task is already completed.
     *
     * @return `true` if the request failed, `false` otherwise.
     */
    internal suspend fun pollTaskUpdate(): Boolean {
        val result = FetchTaskCoroutine(this)()
        // Only an error result stops polling; success and any other result return false so the
        // loop goes on.
        when (result) {
            is CustomResult.Success<*> -> {
                val task = result.data as EnhanceVideoTaskResponse
                // A task that completed in the meantime is not overwritten by a late response.
                if (taskState.value.isCompleted()) return false

                val downloadUrl = task.downloadUrl
                // A non-blank download URL completes the task. Otherwise a null progress or one
                // below 20 keeps the stored value: stored 35 with reported 10 stays 35, while
                // reported 40 becomes 40.
                val updatedTask = if (!downloadUrl.isNullOrBlank()) {
                    taskState.value.toCompletedTask(downloadUrl)
                } else {
                    taskState.value.copy(
                        downloadUrl = task.downloadUrl,
                        progress = task.progress?.takeIf { it >= 20 }
                            ?: taskState.value.progress,
                        status = task.status,
                    )
                }
                // taskState is not assigned here; only the repository receives the update.
                taskRepository.saveVideoTask(updatedTask)
            }
            is CustomResult.Error -> return true
            else -> {}
        }
        return false
    }

    /**
     * Sets the enhance path of the task from the item's uri and saves the task.
     */
    suspend fun uploadVideo(item: ResponseBody) {
        // Any exception from writing the file or saving the task is reported as a generic error
        // and does not reach the caller.
        try {
            val uri = repository.writeResponseToFile(item)
            // The loop publishes exactly this copy, built from the task read here, and the same
            // object is then saved.
            val updated = taskState.value.copy(enhancePath = uri.path)
            var current: EnhanceVideoTask
            do {
                current = taskState.value
            } while (
                !taskState.compareAndSet(
                    current,
                    updated,
                )
            )
            // The task is published before it is saved, so observers see the new path even if
            // saving then fails.
            repository.saveVideoTask(updated)
        } catch (e: Exception) {
            sendError(ProcessingState(ConnectionError.UNKNOWN))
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
            sendError(ProcessingState(ConnectionError.NO_CONNECTION))
            return
        }

        if (pendingJob?.isActive == true) return
        pendingJob =
            viewModelScope.launch(Dispatchers.IO) {
                downloadProcessedImage(path)
            }
    }

    /**
     * Downloads the enhanced video from the task's download URL into the file at [path], where
     * the task expects its result. A task without a download URL, or a failed download, is
     * reported as a generic error.
     */
    private suspend fun downloadProcessedImage(path: String) {
        val url = task.value.downloadUrl?.takeIf { it.isNotBlank() }
        if (url == null) {
            sendError(ProcessingState(ConnectionError.UNKNOWN))
            return
        }
        try {
            withContext(Dispatchers.IO) {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
                    val file = File(path)
                    file.parentFile?.mkdirs()
                    file.outputStream().use { body.byteStream().copyTo(it) }
                }
            }
        } catch (e: IOException) {
            sendError(ProcessingState(ConnectionError.UNKNOWN))
        }
    }

    fun shareResult() {
        // Unlike downloadResult, a blank path is not filtered out here.
        val path = taskState.value.enhancePath ?: return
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
                current = taskState.value
            } while (
                !taskState.compareAndSet(
                    current,
                    task,
                )
            )
        }
    }
}

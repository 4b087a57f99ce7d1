package ixvelio.app.remove.screen.video.enhance.worker

import android.net.Uri
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.workDataOf
import app.enhance.MediaRepository
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.MiscJobs
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.auth.ConfigRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Job 38: the queued upload sends the video to the task's signed URL and marks the task. */
@RunWith(RobolectricTestRunner::class)
class EnhanceVideoUploadWorkerTest {

    @Before
    fun start() {
        JobTests.startBackend()
        MiscJobs.initWorkManager()
    }

    @After fun stop() = JobTests.stopAll()

    @Test
    fun uploadsVideoAndMarksTaskUploaded() {
        val koin = GlobalContext.get()
        val repository = koin.get<MediaRepository>()
        val backend = koin.get<ConfigRepository>()
        val video = File(JobTests.app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { 3 }) }
        // The task as the enhancer screen creates it on the backend (with its messaging token; the backend names it) and stores it.
        val created = runBlocking { (backend.requestEnhance("FHD", "device-token-1") as CustomResult.Success<*>).data as EnhanceVideoTaskResponse }
        val (taskId, signedUrl) = created.taskId!! to created.signedUrl
        runBlocking { repository.saveVideoTask(EnhanceVideoTask(taskId = taskId, originPath = video.path, signedUrl = signedUrl)) }

        // As enqueueUploadWorker builds the request.
        val request = OneTimeWorkRequest.Builder(EnhanceVideoUploadWorker::class.java)
            .setInputData(workDataOf("path" to Uri.fromFile(video).toString(), "task_id" to taskId, "url" to signedUrl))
            .build()
        assertEquals(WorkInfo.State.SUCCEEDED, MiscJobs.runWork(request)?.state)
        runBlocking(Dispatchers.IO) {
            assertTrue(repository.getTask(taskId)!!.uploaded)
            // The backend has the video: the task no longer waits for its upload.
            val fetched = backend.fetchTask(taskId) as CustomResult.Success<*>
            assertTrue((fetched.data as EnhanceVideoTaskResponse).status != "waiting_upload")
        }
    }
}

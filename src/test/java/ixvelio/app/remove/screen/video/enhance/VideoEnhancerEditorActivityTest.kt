package ixvelio.app.remove.screen.video.enhance

import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.enhance.MediaRepository
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.MiscJobs
import ixvelio.app.remove.ShadowMessaging
import org.robolectric.annotation.Config
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/** Job 36: the picked video is trimmed, a task is created on the backend and the video uploaded, each video its own task. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class VideoEnhancerEditorActivityTest {

    @Before
    fun start() {
        JobTests.startBackend()
        MiscJobs.initWorkManager()
    }

    @After fun stop() = JobTests.stopAll()

    @Test
    fun enhanceTrimsCreatesTaskAndQueuesUpload() {
        val app = JobTests.app
        val picked = File(app.cacheDir, "picked.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // As PickupImageRouter opens the editor for "enhance_video".
        val intent = Intent(app, VideoEnhancerEditorActivity::class.java)
            .putExtra("ARG_IS_SAMPLE_IMAGE", false)
            .setData(Uri.fromFile(picked))
        val editor = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, intent).setup()
        val folder = File(app.filesDir, "video_enhancer")
        assertTrue(JobTests.idleUntil { folder.listFiles()?.any { it.length() == 4096L } == true })
        // The local copy holds one video track for the trimmer to cut.
        val copy = folder.listFiles()!!.single { it.length() == 4096L }
        ShadowMediaExtractor.addTrack(
            DataSource.toDataSource(copy.path),
            MediaFormat.createVideoFormat("video/avc", 64, 64),
            ByteArray(2048) { 7 },
        )

        editor.get().binding.enhanceButton.performClick()
        val next = JobTests.awaitStarted()
        assertEquals(VideoEnhancerActivity::class.java.name, next.component?.className)
        val trimmed = next.getParcelableExtra<EnhanceVideoTask>("KEY_TASK")!!
        assertTrue(File(trimmed.originPath!!).length() > 0)

        // The enhancer screen creates the task on the backend and uploads; so does a second video from the same phone.
        repeat(2) { Robolectric.buildActivity(VideoEnhancerActivity::class.java, next).setup() }
        val workManager = WorkManager.getInstance(app)
        // A request is tagged with its worker's class name.
        val uploaded = JobTests.idleUntil(30_000) {
            workManager.getWorkInfosByTag(EnhanceVideoUploadWorker::class.java.name).get().count { it.state == WorkInfo.State.SUCCEEDED } == 2
        }
        assertTrue("both uploads done", uploaded)
        val tasks = runBlocking(Dispatchers.IO) { GlobalContext.get().get<MediaRepository>().taskDao.getAllTasks() }
        assertEquals(2, tasks.map { it.taskId }.filter { it.isNotBlank() }.toSet().size)
    }
}

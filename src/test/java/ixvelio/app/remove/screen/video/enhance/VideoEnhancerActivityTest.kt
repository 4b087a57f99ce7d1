/*
 * Seeds a finished video enhancement task: writes the result file and stores the task in the Koin
 * MediaRepository. It then opens the enhancer screen for that task. Save opens a tier sheet, where
 * the free option is chosen. The test requires one saved video under the result file's own name,
 * and the task to be gone from the repository.
 */
package ixvelio.app.remove.screen.video.enhance

import app.dialog.TierSelectDialog
import app.enhance.MediaRepository
import app.holder.EnhanceSelectionBinding
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import utils.getSavedEnhanceVideoCount
import java.io.File

/** Job 37: the finished task's video is saved to the gallery under its own name, and the task removed. */
@RunWith(RobolectricTestRunner::class)
class VideoEnhancerActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun saveKeepsResultNameAndRemovesTask() {
        // Writes 2048 bytes of value 3. Both originPath and enhancePath below point at this one
        // file.
        val result = File(JobTests.app.filesDir, "video_enhancer/enhanced_1.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048) { 3 }) }
        val task = EnhanceVideoTask(taskId = "task-1", originPath = result.path, enhancePath = result.path, quality = "HD", downloadUrl = "http://127.0.0.1:8765/result")
        val repository = GlobalContext.get().get<MediaRepository>()
        // The task is stored before the activity is created, so the screen can find it.
        runBlocking { repository.saveVideoTask(task) }
        val screen = Robolectric.buildActivity(VideoEnhancerActivity::class.java, VideoEnhancerActivity.createVideoEnhancerIntent(JobTests.app, task)).setup().get()
        // The result of this wait is not asserted. It only gives the save button up to 1 s to
        // become enabled.
        JobTests.idleUntil(1_000) { screen.binding.save.isEnabled }

        // A free user picks the standard quality in the sheet that the save opens.
        screen.binding.save.performClick()
        var sheet: TierSelectDialog? = null
        // Polls for the TierSelectDialog and captures it into sheet, so its free option can be
        // clicked.
        assertTrue(JobTests.idleUntil { screen.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? TierSelectDialog }?.also { sheet = it } != null })
        (sheet!!.binding.value as EnhanceSelectionBinding).vFree.performClick()

        // Waits until exactly one enhanced video has been saved.
        assertTrue(JobTests.idleUntil { getSavedEnhanceVideoCount() == 1 })
        assertEquals("enhanced_1.mp4", screen.viewModel.saveResult.value!!.savedUri!!.lastPathSegment)
        // The lookup runs on Dispatchers.IO and must return null once the task is removed.
        assertNull(runBlocking(Dispatchers.IO) { repository.getTask("task-1") })
    }
}

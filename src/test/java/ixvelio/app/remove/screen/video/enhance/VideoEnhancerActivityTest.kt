package ixvelio.app.remove.screen.video.enhance

import android.provider.MediaStore
import app.dialog.TierSelectDialog
import app.holder.EnhanceSelectionBinding
import ixvelio.app.remove.MiscJobs
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 37: a finished task shows its result, and save puts the enhanced video in the gallery. */
@RunWith(RobolectricTestRunner::class)
class VideoEnhancerActivityTest {

    @Before
    fun start() {
        MiscJobs.startBackend()
        MiscJobs.online()
        MiscJobs.initWorkManager()
    }

    @After
    fun stop() = MiscJobs.finish()

    @Test
    fun savesEnhancedVideoToGallery() {
        val app = MiscJobs.app
        val folder = File(app.filesDir, "video_enhancer").apply { mkdirs() }
        val origin = File(folder, "origin_37.mp4").apply { writeBytes(ByteArray(1024) { 1 }) }
        val result = File(folder, "result_37.mp4").apply { writeBytes(ByteArray(1024) { 5 }) }
        // A task the backend has finished, its result downloaded.
        val task = EnhanceVideoTask(
            taskId = "t-37", originPath = origin.path, enhancePath = result.path, quality = "FHD",
            downloadUrl = "http://127.0.0.1:8765/files/ab37.mp4", progress = 100, status = "completed",
        )
        val screen = Robolectric.buildActivity(
            VideoEnhancerActivity::class.java, VideoEnhancerActivity.createVideoEnhancerIntent(app, task)
        ).setup().get()
        MiscJobs.idleUntil(1_000)
        assertTrue(screen.binding.save.isEnabled)

        screen.binding.save.performClick()
        MiscJobs.idleUntil(1_000)
        // A free user picks the quality first: the free one saves at once.
        (screen.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as TierSelectDialog?)
            ?.let { (it.binding.value as EnhanceSelectionBinding).vFree.performClick() }
        val resolver = shadowOf(app.contentResolver)
        assertTrue(MiscJobs.idleUntil { resolver.insertStatements.any { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI } })
        val saved = resolver.insertStatements.last { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
        assertEquals(result.name, saved.contentValues.getAsString(MediaStore.Video.Media.DISPLAY_NAME))
        assertEquals("Movies/" + app.getString(R.string.app_name), saved.contentValues.getAsString(MediaStore.Video.Media.RELATIVE_PATH))
    }
}

/*
 * Serves a restoration config that turns video on, then opens the screen on a picked photo. It
 * saves the restored photo to the gallery through the bottom bar and expects 400 × 300. Then it
 * taps the video effect and waits for a non-empty video file.
 */
package ixvelio.app.remove.screen.restore

import ixvelio.app.remove.JobTests
import ixvelio.app.remove.PlayStoreHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestorationActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun pickedPhotoIsRestoredAndSavedToTheGallery() {
        // The config is served before the activity is built, so is_video_enabled is already true
        // when the screen is created.
        PlayStoreHost.serveConfig("RESTORATION_CONFIG" to """{"is_video_enabled":true}""")
        val intent = JobTests.pickedIntent(RestorationActivity::class.java)
        val activity = Robolectric.buildActivity(RestorationActivity::class.java, intent).setup().get()

        val saved = JobTests.saveToGallery(activity, activity.binding.bottomBar)
        assertEquals(400, saved.width)
        assertEquals(300, saved.height)

        // The video tab, which the config turns on, gets the video made of the photo and its restored picture.
        assertTrue(activity.binding.layoutResultModels.isShown)
        activity.binding.videoEffect.performClick()
        // A null path or an empty file keeps the wait polling. The test passes only once the file
        // at the path has bytes.
        assertTrue("video", JobTests.idleUntil { activity.viewModel.uiState.value.videoInternalStoragePath?.let { File(it).length() > 0 } == true })
    }
}

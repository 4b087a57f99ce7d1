package ixvelio.app.remove.screen.video.picker

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.HomeJobs
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoPickerActivityTest {
    @Before fun start() = HomeJobs.startBackend()
    @After fun stop() = HomeJobs.stopAll()

    /** Job 8: the picked gallery video is handed to the next screen (the video enhancer's editor). */
    @Test
    fun pickedVideoHandedToNextScreen() {
        HomeJobs.grantMedia()
        HomeJobs.galleryWith(HomeJobs.photo(), video = HomeJobs.photo("clip.mp4"))
        val intent = Intent(HomeJobs.app, VideoPickerActivity::class.java)
            .putExtra("service", "enhance_video")
            .putExtra("NEXT_INTENT", Intent(HomeJobs.app, VideoEnhancerEditorActivity::class.java))
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java, intent).setup()
        HomeJobs.idle(1_500)
        val grid = picker.get().findViewById<RecyclerView>(R.id.rvGallery)!!
        HomeJobs.clickRow(grid, grid.adapter!!.itemCount - 1)
        val next = HomeJobs.awaitStarted(VideoEnhancerEditorActivity::class.java.name)
        assertEquals(Uri.parse("content://media/external/video/media/2"), next.data)
    }
}

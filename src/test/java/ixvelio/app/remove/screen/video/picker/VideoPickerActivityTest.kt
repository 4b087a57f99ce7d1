package ixvelio.app.remove.screen.video.picker

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.JobTests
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
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** Job 8: the picked gallery video is handed to the next screen (the video enhancer's editor). */
    @Test
    fun pickedVideoHandedToNextScreen() {
        JobTests.grantMedia()
        JobTests.mediaStore.add(JobTests.photo())
        JobTests.mediaStore.add(JobTests.photo("clip.mp4"))
        val intent = Intent(JobTests.app, VideoPickerActivity::class.java)
            .putExtra("service", "enhance_video")
            .putExtra("NEXT_INTENT", Intent(JobTests.app, VideoEnhancerEditorActivity::class.java))
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java, intent).setup()
        JobTests.idleUntil(1_500)
        val grid = picker.get().findViewById<RecyclerView>(R.id.rvGallery)!!
        JobTests.clickRow(grid, grid.adapter!!.itemCount - 1)
        val next = JobTests.awaitStarted(VideoEnhancerEditorActivity::class.java.name)
        assertEquals(Uri.parse("content://media/external/video/media/2"), next.data)
    }
}

/*
 * Drives the video picker in Robolectric as the video enhancer opens it. openGrid starts the
 * activity with the enhance_video service and the editor as the next intent, lets the gallery
 * load, and returns its RecyclerView. One test clicks the last grid row and expects the editor to
 * start with that video's content URI. The other gives the video a duration through the shadow
 * metadata retriever and waits for the cell's time label.
 */
package ixvelio.app.remove.screen.video.picker

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoPickerActivityTest {
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** The picker opened for the video enhancer, its grid loaded. */
    private fun openGrid(): RecyclerView {
        val intent = Intent(JobTests.app, VideoPickerActivity::class.java)
            .putExtra("service", "enhance_video")
            .putExtra("NEXT_INTENT", Intent(JobTests.app, VideoEnhancerEditorActivity::class.java))
        val picker = Robolectric.buildActivity(VideoPickerActivity::class.java, intent).setup()
        // Lets pending work run so the grid has rows before it is read; both tests index into it
        // right away.
        JobTests.idleUntil(1_500)
        return picker.get().findViewById(R.id.rvGallery)!!
    }

    /** Job 8: the picked gallery video is handed to the next screen (the video enhancer's editor). */
    @Test
    fun pickedVideoHandedToNextScreen() {
        JobTests.grantMedia()
        JobTests.mediaStore.add(JobTests.photo())
        // The video is the second entry added, and the assertion below expects the clicked last
        // row to carry media id 2.
        JobTests.mediaStore.add(JobTests.photo("clip.mp4"))
        val grid = openGrid()
        JobTests.clickRow(grid, grid.adapter!!.itemCount - 1)
        val next = JobTests.awaitStarted(VideoEnhancerEditorActivity::class.java.name)
        assertEquals(Uri.parse("content://media/external/video/media/2"), next.data)
    }

    @Test
    fun gridShowsAVideosLength() {
        JobTests.grantMedia()
        val video = JobTests.mediaStore.add(JobTests.photo("clip.mp4"))
        // 65000 ms is 65 seconds, so the label should read 1:05: one minute and five seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(JobTests.app, video), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        val grid = openGrid()
        val cell = grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView
        // The result of idleUntil is asserted, so the test fails if the label never reads 1:05
        // within the wait.
        assertTrue(JobTests.idleUntil(3_000) { cell.findViewById<TextView>(R.id.tv_time)!!.text.toString() == "1:05" })
    }
}

/*
 * Checks that a gallery photo picked in the image picker opens the screen of the service named by
 * FEATURE, here remove_background. Media access is granted and one photo is added to the media
 * store, then the grid's last row is clicked. The started RemoveBackgroundActivity intent must
 * carry that photo's content URI and mark it as not a sample.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePickerActivityTest {
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** Job 5: a gallery photo picked for a service goes to that service's screen. */
    @Test
    fun pickedImageGoesToTheServiceScreen() {
        JobTests.grantMedia()
        JobTests.mediaStore.add(JobTests.photo())
        val intent = Intent(JobTests.app, ImagePickerActivity::class.java)
            .putExtra("FEATURE", "remove_background").putExtra("SHOULD_SEND_RESULT", false)
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup()
        JobTests.idleUntil(1_500)
        val grid = picker.get().findViewById<RecyclerView>(R.id.rvGallery)!!
        // The gallery's photo is the grid's last row (after the suggestions, the album header and the camera tile).
        JobTests.clickRow(grid, grid.adapter!!.itemCount - 1)
        val next = JobTests.awaitStarted(RemoveBackgroundActivity::class.java.name)
        // The single added photo is expected at media id 1 in the images collection.
        assertEquals(Uri.parse("content://media/external/images/media/1"), next.getParcelableExtra("uri", Uri::class.java))
        // The default is true, so a missing extra fails the check just as a true value would.
        assertFalse(next.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", true))
    }
}

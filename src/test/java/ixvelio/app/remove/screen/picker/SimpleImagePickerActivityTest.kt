/*
 * Checks that the simple image picker returns the clicked gallery photo as its activity result.
 * With media access granted and one photo in the media store, clicking the grid's last row must
 * set RESULT_OK, put the photo's content URI in the result's data and finish the picker.
 */
package ixvelio.app.remove.screen.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SimpleImagePickerActivityTest {
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** Job 7: the picked gallery photo's URI comes back as the activity result. */
    @Test
    fun pickedImageUriReturned() {
        JobTests.grantMedia()
        JobTests.mediaStore.add(JobTests.photo())
        val picker = Robolectric.buildActivity(SimpleImagePickerActivity::class.java,
            Intent(JobTests.app, SimpleImagePickerActivity::class.java)).setup()
        JobTests.idleUntil(1_500)
        val grid = picker.get().findViewById<RecyclerView>(R.id.rvGallery)!!
        // The last row is clicked; with a single photo added, that row is expected to be the
        // photo.
        JobTests.clickRow(grid, grid.adapter!!.itemCount - 1)
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).resultCode)
        // The URI comes back as the result intent's data, not as an extra.
        assertEquals(Uri.parse("content://media/external/images/media/1"), shadowOf(picker.get()).resultIntent.data)
        assertEquals(true, picker.get().isFinishing)
    }
}

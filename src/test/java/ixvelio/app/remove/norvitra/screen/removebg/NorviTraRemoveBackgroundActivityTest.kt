/*
 * Checks that the passport cut-out places the face to suit the template. Once the activity
 * finishes with RESULT_OK, the opaque area of the returned image is measured. Its top offset,
 * height and horizontal centre are compared with the template's fractions. A pixel counts as
 * opaque when its alpha is above 127, so soft edges count only when they are more than half
 * opaque.
 */
package ixvelio.app.remove.norvitra.screen.removebg

import android.app.Activity
import android.content.Intent
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.norvitra.data.PassportTemplate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorviTraRemoveBackgroundActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun pickedPhotoComesBackCutOutWithTheFacePlacedForTheTemplate() {
        // As the passport home launches it: the picked photo as data, the chosen template as extra.
        val template = PassportTemplate(1, "United States", "Passport", "2 x 2 in", 2f, 2f, "in", null, "Passport", 300, 0.6f, 0.12f)
        val intent = Intent(JobTests.app, NorviTraRemoveBackgroundActivity::class.java)
            .putExtra("template", template)
            .setData(JobTests.photo())
        val activity = Robolectric.buildActivity(NorviTraRemoveBackgroundActivity::class.java, intent).setup().get()
        assertTrue("cut out", JobTests.idleUntil { activity.isFinishing })

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val data = result.resultIntent.getParcelableExtra<NorviTraRemovedImageData>("data")!!
        // The photo's round face is scaled to 0.6 of the square photo's height, 0.12 of it below the top, in the middle.
        val photo = JobTests.decode(data.objectUri)
        // Keeps each row with at least one pixel whose alpha, the top byte read by ushr 24,
        // exceeds 127; the first kept row is the top of the face and the last is its bottom.
        val rows = (0 until photo.height).filter { y -> (0 until photo.width).any { photo.getPixel(it, y) ushr 24 > 127 } }
        // Same test by column, giving the face's left and right edges.
        val columns = (0 until photo.width).filter { x -> (0 until photo.height).any { photo.getPixel(x, it) ushr 24 > 127 } }
        assertEquals(photo.width, photo.height)
        // For example, a 600 pixel tall image must have its first opaque row at 72, within 3.
        assertEquals(0.12 * photo.height, rows.first().toDouble(), 3.0)
        // rows.last() + 1 - rows.first() counts the rows inclusively; at 600 pixels tall this span
        // must be 360, within 4.
        assertEquals(0.6 * photo.height, (rows.last() + 1 - rows.first()).toDouble(), 4.0)
        // Midpoint of the first column and the column after the last; at 600 pixels wide it must
        // be 300, within 3, so the face is centred.
        assertEquals(photo.width / 2.0, (columns.first() + columns.last() + 1) / 2.0, 3.0)
    }
}

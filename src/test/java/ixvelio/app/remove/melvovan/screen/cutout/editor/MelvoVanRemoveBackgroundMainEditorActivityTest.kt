/*
 * Opens the cut-out editor on a photo whose mask is white everywhere, draws one stroke across the
 * editor view, saves, and checks that the mask returned as the activity's result is no longer all
 * white. No backend is started for this test; only JobTests.stopAll runs after it.
 */
package ixvelio.app.remove.melvovan.screen.cutout.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MelvoVanRemoveBackgroundMainEditorActivityTest {

    @After fun stop() = JobTests.stopAll()

    @Test
    fun erasedStrokeIsInTheReturnedMask() {
        val app = JobTests.app
        val photo = JobTests.photo()
        // A cut-out as DetectAndRemoveBackgroundActivity hands it on: the photo and a mask keeping all of it.
        val maskFile = File(app.filesDir, "mask.png")
        // The 400 x 300 size matches the Rects passed below, so the mask covers the whole photo.
        // Starting from pure white means any changed pixel shows that the erase reached the saved
        // mask.
        val fullMask = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        maskFile.outputStream().use { fullMask.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val maskUri = Uri.fromFile(maskFile)
        val data = RemovedImageData(photo, maskUri, photo, maskUri, photo, "object", android.graphics.Rect(0, 0, 400, 300), android.graphics.Rect(0, 0, 400, 300))
        val intent = Intent(app, MelvoVanRemoveBackgroundMainEditorActivity::class.java).putExtra("data", data)
        val activity = Robolectric.buildActivity(MelvoVanRemoveBackgroundMainEditorActivity::class.java, intent).setup().get()
        // Lets the main looper run for a second so the editor can take in the photo and mask
        // before the stroke.
        JobTests.idleUntil(1_000)

        JobTests.stroke(activity.binding.editorView)
        JobTests.idleUntil(500)
        activity.binding.saveButton.performClick()

        // idleUntil returns whether its condition became true, so a save that never finishes the
        // activity fails here, not later.
        assertTrue("finished", JobTests.idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val uri = shadowOf(activity).resultIntent.getParcelableExtra<Uri>("data")!!
        val mask = JobTests.decode(uri)
        // The stroke across the middle erased part of the mask.
        val pixels = IntArray(mask.width * mask.height).also { mask.getPixels(it, 0, mask.width, 0, 0, mask.width, mask.height) }
        // Only exactly white pixels are counted: of 400 x 300 = 120000, a single pixel off pure
        // white is enough to pass, whatever shape the stroke leaves.
        assertNotEquals(pixels.size, pixels.count { it == Color.WHITE })
    }
}

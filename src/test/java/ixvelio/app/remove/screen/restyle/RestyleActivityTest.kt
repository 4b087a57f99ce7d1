/*
 * Opens the restyle screen on a picked photo and waits for more than one style. It picks the
 * second style and saves to the gallery, then compares the saved image with the original: same
 * width, but a different pixel.
 */
package ixvelio.app.remove.screen.restyle

import ixvelio.app.remove.JobTests
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestyleActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun pickedStyleRestylesThePhotoAndSavesIt() {
        val intent = JobTests.pickedIntent(RestyleActivity::class.java)
        val activity = Robolectric.buildActivity(RestyleActivity::class.java, intent).setup().get()
        val list = activity.binding.rvStyles
        // More than one child is needed because the test clicks child index 1.
        assertTrue("styles listed", JobTests.idleUntil { list.childCount > 1 })

        list.getChildAt(1).performClick()
        val saved = JobTests.saveToGallery(activity, activity.binding.bottomBar)
        val original = JobTests.decode(intent.getParcelableExtra<android.net.Uri>("uri")!!)
        assertEquals(original.width, saved.width)
        // The width matches the original, but the pixel at (200, 20) must differ, showing that the
        // style changed the image.
        assertTrue(original.getPixel(200, 20) != saved.getPixel(200, 20))
    }
}

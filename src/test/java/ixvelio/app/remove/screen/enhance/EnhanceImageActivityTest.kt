/*
 * Checks that the enhance screen enhances a picked photo and saves it. The test waits on the view
 * model's image state, saves through the bottom bar and measures the saved bitmap. NATIVE graphics
 * mode gives real bitmap pixels to measure.
 */
package ixvelio.app.remove.screen.enhance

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
class EnhanceImageActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun pickedPhotoIsEnhancedAtTwiceItsSizeAndSavedToTheGallery() {
        val intent = JobTests.pickedIntent(EnhanceImageActivity::class.java)
        val activity = Robolectric.buildActivity(EnhanceImageActivity::class.java, intent).setup().get()
        // idleUntil returns whether the condition came true, so a timeout fails with the message
        // "enhanced".
        assertTrue("enhanced", JobTests.idleUntil { activity.viewModel.imageUriState.value != null })

        val saved = JobTests.saveToGallery(activity, activity.binding.bottomBar)
        assertTrue("at least twice the picked 400 x 300", saved.width >= 800)
        // This compares the ratio by cross-multiplying: the picked 400 x 300 is 4:3, so an
        // 800-wide result must be 600 high (800 * 3 == 600 * 4).
        assertEquals(saved.width * 3, saved.height * 4)
    }
}

package ixvelio.app.remove.screen.restore

import ixvelio.app.remove.JobTests
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestorationActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun pickedPhotoIsRestoredAndSavedToTheGallery() {
        val intent = JobTests.pickedIntent(RestorationActivity::class.java)
        val activity = Robolectric.buildActivity(RestorationActivity::class.java, intent).setup().get()

        val saved = JobTests.saveToGallery(activity, activity.binding.bottomBar)
        assertEquals(400, saved.width)
        assertEquals(300, saved.height)
    }
}

/*
 * Checks the background remover when launched outside the editor, with FROM_EDITOR false and a
 * picked image as data. It must finish on its own with RESULT_OK and a RemovedImageData. That
 * data's object uri must decode to a bitmap with an alpha channel.
 */
package ixvelio.app.remove.melvovan.screen.removebg

import android.app.Activity
import android.content.Intent
import ixvelio.app.remove.JobTests
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class DetectAndRemoveBackgroundActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun cutOutIsReturnedForTheTemplate() {
        // As the picker's "templates" route builds it.
        val intent = Intent(JobTests.app, DetectAndRemoveBackgroundActivity::class.java).putExtra("FROM_EDITOR", false).setData(JobTests.picked())
        val activity = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, intent).setup().get()

        // The wait's Boolean result is asserted, so a remover that never finishes fails here with
        // the message "finished".
        assertTrue("finished", JobTests.idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getParcelableExtra<RemovedImageData>("data")!!
        val cutout = JobTests.decode(data.objecturi)
        assertNotNull(cutout)
        // hasAlpha reports that the bitmap can hold transparency; it does not inspect any pixel.
        assertTrue(cutout.hasAlpha())
    }
}

package ixvelio.app.remove.melvovan.screen.removebg

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import ixvelio.app.remove.EditJobs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetectAndRemoveBackgroundActivityTest {

    @Before
    fun startBackend() = EditJobs.startBackend()

    @After
    fun stopAll() = EditJobs.stopAll()

    @Test
    fun cutOutIsReturnedForTheTemplate() {
        val app = RuntimeEnvironment.getApplication()
        val input = EditJobs.pickedForService(EditJobs.photoUri())
        // As the picker's "templates" route builds it.
        val intent = Intent(app, DetectAndRemoveBackgroundActivity::class.java).putExtra("FROM_EDITOR", false).setData(input)
        val activity = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, intent).setup().get()

        assertTrue("finished", EditJobs.idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getParcelableExtra<RemovedImageData>("data")!!
        val cutout = app.contentResolver.openInputStream(data.objecturi)!!.use { BitmapFactory.decodeStream(it) }
        assertNotNull(cutout)
        assertTrue(cutout.hasAlpha())
    }
}

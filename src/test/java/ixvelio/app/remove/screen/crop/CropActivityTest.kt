package ixvelio.app.remove.screen.crop

import android.content.Intent
import android.net.Uri
import com.canhub.cropper.CropImageView
import ixvelio.app.remove.AiJobs
import ixvelio.app.remove.EditJobs
import ixvelio.app.remove.R
import org.junit.After
import org.junit.Assert.assertEquals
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
class CropActivityTest {

    @Before
    fun startBackend() = EditJobs.startBackend()

    @After
    fun stopAll() = EditJobs.stopAll()

    @Test
    fun squareCropIsSavedForTheEditor() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CropActivity::class.java)
            .putExtra("uri", EditJobs.pickedForService(EditJobs.photoUri()))
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val cropView = activity.findViewById<CropImageView>(R.id.crop_image_view)!!
        val menu = activity.findViewById<CropMenuView>(R.id.menu_crop)!!
        assertTrue("photo loaded", EditJobs.idleUntil { cropView.wholeImageRect != null && menu.childCount > 2 })

        // The third crop option is 1:1.
        (menu.getChildAt(2) as CropItemView).binding.root.performClick()
        AiJobs.clickDone(activity.getBottomBar())

        var next: Intent? = null
        assertTrue("saved", EditJobs.idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null })
        val saved = AiJobs.decode(next!!.getParcelableExtra<Uri>("result_uri")!!.path)
        assertEquals("crop", next!!.getStringExtra("service"))
        val picked = AiJobs.decode(intent.getParcelableExtra<Uri>("uri")!!.path)
        // The 1:1 frame across the whole height of the 400x300 photo.
        assertEquals("${picked.height}x${picked.height}", "${saved.width}x${saved.height}")
    }
}

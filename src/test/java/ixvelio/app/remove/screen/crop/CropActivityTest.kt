/*
 * Checks that picking the 1:1 option in the crop menu and pressing done saves a square as tall as
 * the picked photo. The next screen must be started with service crop and a result_uri.
 */
package ixvelio.app.remove.screen.crop

import android.content.Intent
import android.net.Uri
import com.canhub.cropper.CropImageView
import ixvelio.app.remove.JobTests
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
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropActivityTest {

    @Before
    fun startBackend() = JobTests.startBackend()

    @After
    fun stopAll() = JobTests.stopAll()

    @Test
    fun squareCropIsSavedForTheEditor() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CropActivity::class.java)
            .putExtra("uri", JobTests.picked())
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val cropView = activity.findViewById<CropImageView>(R.id.crop_image_view)!!
        val menu = activity.findViewById<CropMenuView>(R.id.menu_crop)!!
        // Waits until the crop view knows the whole image rect and the menu has more than two
        // items, since child 2 is clicked next.
        assertTrue("photo loaded", JobTests.idleUntil { cropView.wholeImageRect != null && menu.childCount > 2 })

        // The third crop option is 1:1.
        (menu.getChildAt(2) as CropItemView).binding.root.performClick()
        JobTests.doneButton(activity.getBottomBar()).performClick()

        val next = JobTests.awaitStarted()
        val saved = JobTests.decode(next.getParcelableExtra<Uri>("result_uri")!!)
        assertEquals("crop", next.getStringExtra("service"))
        // Decoded from the same uri extra the activity was given, so the expected size comes from
        // the picked image itself.
        val picked = JobTests.decode(intent.getParcelableExtra<Uri>("uri")!!)
        // The 1:1 frame across the whole height of the 400x300 photo.
        assertEquals("${picked.height}x${picked.height}", "${saved.width}x${saved.height}")
    }
}

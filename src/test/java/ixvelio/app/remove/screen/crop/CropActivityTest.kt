package ixvelio.app.remove.screen.crop

import android.content.Intent
import android.net.Uri
import android.view.View
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import ixvelio.app.remove.screen.editor.MainEditorActivity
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
import java.io.File
import app.enhance.ImageProcessor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropActivityTest {

    @Before
    fun start() = LayerJobKit.startBackend()

    @After
    fun stop() = LayerJobKit.stopAll()

    @Test
    fun doneCropsThePickedImageAndOpensTheEditorOnIt() {
        val app = RuntimeEnvironment.getApplication()
        val picked = LayerJobKit.picture(app, width = 200, height = 100)
        // The picker has scaled the pick into the editors' output file, then opens the "crop" service.
        File(picked.path!!).copyTo(File(ImageProcessor.getOutputPath()), overwrite = true)
        val intent = Intent(app, CropActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", false).putExtra("uri", picked)
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val cropView = activity.findViewById<com.canhub.cropper.CropImageView>(R.id.crop_image_view)!!
        LayerJobKit.idle(5_000) { cropView.wholeImageRect != null }

        val bottomBar = activity.findViewById<EditorBottomBar>(R.id.bottom_bar)!!
        val done = ArrayList<View>()
        bottomBar.findViewsWithText(done, activity.getString(R.string.common_done), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        done.first().performClick()
        LayerJobKit.idle(5_000) { shadowOf(app).peekNextStartedActivity() != null }

        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainEditorActivity::class.java.name, next.component?.className)
        assertEquals(picked, next.getParcelableExtra<Uri>("uri"))
        val cropped = next.getParcelableExtra<Uri>("result_uri")!!
        assertTrue(File(cropped.path!!).length() > 0)
        assertTrue(activity.isFinishing)
    }
}

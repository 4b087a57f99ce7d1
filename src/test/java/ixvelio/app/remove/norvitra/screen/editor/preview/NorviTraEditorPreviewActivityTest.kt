/*
 * Follows the passport flow from preview to saved file. The preview activity is built with a
 * template and the cut-out data as extras, and the test waits until a tool is selected in its view
 * model. Its next button must then start NorviTraEditorActivity, which is built from the captured
 * intent. The editor's save button opens the save options sheet, and continue saves an image. That
 * image's width to height ratio must match the template's 35 by 45 sizes within 0.02.
 */
package ixvelio.app.remove.norvitra.screen.editor.preview

import android.content.Intent
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import privirix.SaveOptionsDialogFragment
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
class NorviTraEditorPreviewActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun previewGoesToTheEditorWhichSavesThePassportPhoto() {
        JobTests.grantMedia()
        // As the passport home opens it after the cut-out: the template and the cut-out's data.
        val template = PassportTemplate(3, "United Kingdom", "Passport", "35 x 45 mm", 35f, 45f, "mm", null, "Passport", 600, 0.7f, 0.1f)
        val intent = Intent(JobTests.app, NorviTraEditorPreviewActivity::class.java)
            .putExtra("KEY_TEMPLATE", template)
            .putExtra("KEY_REMOVE_DATA", NorviTraRemovedImageData(JobTests.photo("cutout.png")))
        val preview = Robolectric.buildActivity(NorviTraEditorPreviewActivity::class.java, intent).setup().get()
        // A non-null selected tool is taken as the sign that the preview has loaded before next is
        // pressed.
        assertTrue("shown", JobTests.idleUntil { preview.viewModel.selectedToolFlow.value != null })

        preview.viewBinding.btnNext.performClick()
        // awaitStarted returns the intent the click started; Robolectric does not launch it, so
        // the editor is built from it below.
        val next = JobTests.awaitStarted()
        assertEquals(NorviTraEditorActivity::class.java.name, next.component?.className)

        val editor = Robolectric.buildActivity(NorviTraEditorActivity::class.java, next).setup().get()
        JobTests.idleUntil(3_000)
        editor.getBinding().btnSave.performClick()
        // The free option of the save sheet, then continue.
        var options: SaveOptionsDialogFragment? = null
        // Fragments are scanned on each poll, and also stores the match in options, so one lambda
        // both tests for the sheet and captures it.
        assertTrue("options", JobTests.idleUntil { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? SaveOptionsDialogFragment }?.also { options = it } != null })
        options!!.binding!!.buttonContinue.performClick()
        val saved = JobTests.savedImage(editor)
        // 35 / 45 is about 0.778, so a 700 by 900 image passes; the 0.02 tolerance allows for
        // rounding to whole pixels.
        assertEquals(35f / 45f, saved.width / saved.height.toFloat(), 0.02f)
    }
}

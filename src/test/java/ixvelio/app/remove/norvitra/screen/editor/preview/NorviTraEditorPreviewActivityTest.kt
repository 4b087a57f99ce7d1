package ixvelio.app.remove.norvitra.screen.editor.preview

import android.content.Intent
import ixvelio.app.remove.AiJobs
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorviTraEditorPreviewActivityTest {

    @Before
    fun startBackend() = AiJobs.startBackend()

    @After
    fun stopAll() = AiJobs.stopAll()

    @Test
    fun previewGoesToTheEditorWhichSavesThePassportPhoto() {
        shadowOf(AiJobs.app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        // As the passport home opens it after the cut-out: the template and the cut-out's data.
        val template = PassportTemplate(3, "United Kingdom", "Passport", "35 x 45 mm", 35f, 45f, "mm", null, "Passport", 600, 0.7f, 0.1f)
        val intent = Intent(AiJobs.app, NorviTraEditorPreviewActivity::class.java)
            .putExtra("KEY_TEMPLATE", template)
            .putExtra("KEY_REMOVE_DATA", NorviTraRemovedImageData(AiJobs.photoUri("cutout.png")))
        val preview = Robolectric.buildActivity(NorviTraEditorPreviewActivity::class.java, intent).setup().get()
        assertTrue("shown", AiJobs.idleUntil { preview.viewModel.selectedToolFlow.value != null })

        preview.viewBinding.btnNext.performClick()
        var next: Intent? = null
        assertTrue("next", AiJobs.idleUntil { shadowOf(preview).nextStartedActivity?.also { next = it } != null })
        assertEquals(NorviTraEditorActivity::class.java.name, next!!.component?.className)

        val editor = Robolectric.buildActivity(NorviTraEditorActivity::class.java, next).setup().get()
        AiJobs.idleUntil(3_000)
        editor.getBinding().btnSave.performClick()
        // The free option of the save sheet, then continue.
        var options: SaveOptionsDialogFragment? = null
        assertTrue("options", AiJobs.idleUntil { editor.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? SaveOptionsDialogFragment }?.also { options = it } != null })
        options!!.binding!!.buttonContinue.performClick()
        val saved = AiJobs.savedImage(editor)
        assertEquals(35f / 45f, saved.width / saved.height.toFloat(), 0.02f)
    }
}

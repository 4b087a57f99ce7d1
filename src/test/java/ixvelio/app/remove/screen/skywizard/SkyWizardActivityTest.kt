package ixvelio.app.remove.screen.skywizard

import android.content.Intent
import android.net.Uri
import ixvelio.app.remove.AiJobs
import ixvelio.app.remove.screen.editor.MainEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class SkyWizardActivityTest {

    @Before
    fun startBackend() = AiJobs.startBackend()

    @After
    fun stopAll() = AiJobs.stopAll()

    @Test
    fun pickedSkyIsComposedAndSavedForTheEditor() {
        val intent = AiJobs.pickedIntent(SkyWizardActivity::class.java)
        val activity = Robolectric.buildActivity(SkyWizardActivity::class.java, intent).setup().get()
        val list = activity.binding.rvBackground
        assertTrue("skies listed", AiJobs.idleUntil {
            activity.viewModel.state.value.maskBitmap != null && list.childCount > 0 && activity.viewModel.state.value.progressLoading == null
        })

        list.getChildAt(0).performClick()
        assertTrue("sky chosen", AiJobs.idleUntil { activity.viewModel.state.value.selectedItem != null })
        AiJobs.clickDone(activity.binding.bottomBar)

        var next: Intent? = null
        assertTrue("saved", AiJobs.idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null })
        assertEquals(MainEditorActivity::class.java.name, next!!.component?.className)
        assertEquals("sky_wizard", next!!.getStringExtra("service"))
        val saved = AiJobs.decode(next!!.getParcelableExtra<Uri>("result_uri")!!.path)
        val original = AiJobs.decode(intent.getParcelableExtra<Uri>("uri")!!.path)
        assertEquals(original.width, saved.width)
        assertNotEquals(original.getPixel(200, 20), saved.getPixel(200, 20))
    }
}

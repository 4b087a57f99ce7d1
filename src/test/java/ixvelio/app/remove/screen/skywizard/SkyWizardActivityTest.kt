/*
 * Opens the sky wizard on a picked photo and waits for the sky mask, the list and the end of
 * loading. It picks the first sky and presses Done, then checks the editor intent. The saved
 * result must keep the original width while a pixel near the top changes.
 */
package ixvelio.app.remove.screen.skywizard

import android.net.Uri
import ixvelio.app.remove.JobTests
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
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SkyWizardActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun pickedSkyIsComposedAndSavedForTheEditor() {
        val intent = JobTests.pickedIntent(SkyWizardActivity::class.java)
        val activity = Robolectric.buildActivity(SkyWizardActivity::class.java, intent).setup().get()
        val list = activity.binding.rvBackground
        // Three conditions must all hold before clicking: the mask is computed, at least one sky
        // is listed, and no progress is shown.
        assertTrue("skies listed", JobTests.idleUntil {
            activity.viewModel.state.value.maskBitmap != null && list.childCount > 0 && activity.viewModel.state.value.progressLoading == null
        })

        list.getChildAt(0).performClick()
        // Done is pressed only once selectedItem is set.
        assertTrue("sky chosen", JobTests.idleUntil { activity.viewModel.state.value.selectedItem != null })
        JobTests.doneButton(activity.binding.bottomBar).performClick()

        val next = JobTests.awaitStarted()
        assertEquals(MainEditorActivity::class.java.name, next.component?.className)
        // The editor receives the service name "sky_wizard" along with the result URI.
        assertEquals("sky_wizard", next.getStringExtra("service"))
        val saved = JobTests.decode(next.getParcelableExtra<Uri>("result_uri")!!)
        val original = JobTests.decode(intent.getParcelableExtra<Uri>("uri")!!)
        assertEquals(original.width, saved.width)
        // At (200, 20), near the top of the image, the saved pixel must differ from the
        // original's.
        assertNotEquals(original.getPixel(200, 20), saved.getPixel(200, 20))
    }
}

/*
 * Checks skin retouching against the view model's whitening mask. Once the state reaches
 * LoadedMasks, the mask is read, the result is saved through the bottom bar, and its pixels are
 * compared with the original's. Two sample points are used: (200, 140) inside the mask and (200,
 * 20) outside it.
 */
package ixvelio.app.remove.screen.galtavik

import android.graphics.Color
import android.net.Uri
import app.galtavik.LoadedMasks
import ixvelio.app.remove.JobTests
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GaltaVikActivityTest {

    @Before
    fun startBackend() = JobTests.startBackend()

    @After
    fun stopAll() = JobTests.stopAll()

    @Test
    fun skinIsRetouchedWhereTheMaskIsAndSaved() {
        val intent = JobTests.pickedIntent(GaltaVikActivity::class.java)
        val activity = Robolectric.buildActivity(GaltaVikActivity::class.java, intent).setup().get()
        assertTrue("masks in", JobTests.idleUntil { activity.viewModel.uiState.value is LoadedMasks })
        val mask = (activity.viewModel.uiState.value as LoadedMasks).whiteningMask!!

        val saved = JobTests.saveToGallery(activity, activity.binding.bottomBar)
        val original = JobTests.decode(intent.getParcelableExtra<Uri>("uri")!!)
        // The mask is checked first, so a failure here points at the mask rather than at the
        // retouch. Red must be above 200 at the face point and below 50 at the sky point.
        assertTrue("face under the mask", Color.red(mask.getPixel(200, 140)) > 200 && Color.red(mask.getPixel(200, 20)) < 50)
        // Under the mask, blue must rise by more than 10; outside it, blue must differ by less
        // than 6.
        assertTrue("face whitened", Color.blue(saved.getPixel(200, 140)) > Color.blue(original.getPixel(200, 140)) + 10)
        assertTrue("sky kept", abs(Color.blue(saved.getPixel(200, 20)) - Color.blue(original.getPixel(200, 20))) < 6)
    }
}

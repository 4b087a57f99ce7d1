package ixvelio.app.remove.screen.galtavik

import android.graphics.Color
import android.net.Uri
import app.galtavik.LoadedMasks
import ixvelio.app.remove.AiJobs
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
    fun startBackend() = AiJobs.startBackend()

    @After
    fun stopAll() = AiJobs.stopAll()

    @Test
    fun skinIsRetouchedWhereTheMaskIsAndSaved() {
        val intent = AiJobs.pickedIntent(GaltaVikActivity::class.java)
        val activity = Robolectric.buildActivity(GaltaVikActivity::class.java, intent).setup().get()
        assertTrue("masks in", AiJobs.idleUntil { activity.viewModel.uiState.value is LoadedMasks })
        val mask = (activity.viewModel.uiState.value as LoadedMasks).whiteningMask!!

        val saved = AiJobs.saveToGallery(activity, activity.binding.bottomBar)
        val original = AiJobs.decode(intent.getParcelableExtra<Uri>("uri")!!.path)
        assertTrue("face under the mask", Color.red(mask.getPixel(200, 140)) > 200 && Color.red(mask.getPixel(200, 20)) < 50)
        assertTrue("face whitened", Color.blue(saved.getPixel(200, 140)) > Color.blue(original.getPixel(200, 140)) + 10)
        assertTrue("sky kept", abs(Color.blue(saved.getPixel(200, 20)) - Color.blue(original.getPixel(200, 20))) < 6)
    }
}

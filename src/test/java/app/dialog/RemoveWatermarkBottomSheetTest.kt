package app.dialog

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import ixvelio.app.remove.MiscJobs
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 48: the watermark sheet over an editor offers its removal; "remove" opens the plans. */
@RunWith(RobolectricTestRunner::class)
class RemoveWatermarkBottomSheetTest {

    @Before
    fun start() {
        MiscJobs.startBackend()
        MiscJobs.online()
    }

    @After
    fun stop() = MiscJobs.finish()

    @Test
    fun watermarkTapOffersRemoval() {
        val app = MiscJobs.app
        val photo = File(app.cacheDir, "photo48.png")
        photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // As PickupImageRouter opens the AI art editor.
        val intent = Intent(app, AiArtActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", false).putExtra("uri", Uri.fromFile(photo))
        val editor = Robolectric.buildActivity(AiArtActivity::class.java, intent).setup().get()
        MiscJobs.idleUntil(1_000)

        // A tap on the watermark opens the sheet.
        editor.getWatermarkContainer().performClick()
        MiscJobs.idleUntil(500)
        val sheet = editor.supportFragmentManager.fragments.filterIsInstance<RemoveWatermarkBottomSheet>().single()
        sheet.requireBinding().removeLimit.performClick()
        val opened = MiscJobs.awaitStarted()
        assertEquals(PremiumPlanActivity::class.java.name, opened.component?.className)
        MiscJobs.idleUntil(300)
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}

package app.dialog

import app.tasks.BooleanUtils
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.PlayStoreHost
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 48: the watermark sheet over an editor offers its removal; "remove" opens the plans, "Watch an ad" removes it once. */
@RunWith(RobolectricTestRunner::class)
class RemoveWatermarkBottomSheetTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun watermarkTapOffersRemoval() {
        // As PickupImageRouter opens the AI art editor.
        val intent = JobTests.pickedIntent(AiArtActivity::class.java, ai = true)
        val editor = Robolectric.buildActivity(AiArtActivity::class.java, intent).setup().get()
        JobTests.idleUntil(1_000)

        // A tap on the watermark opens the sheet.
        editor.getWatermarkContainer().performClick()
        JobTests.idleUntil(500)
        val sheet = editor.supportFragmentManager.fragments.filterIsInstance<RemoveWatermarkBottomSheet>().single()
        sheet.requireBinding().removeLimit.performClick()
        val opened = JobTests.awaitStarted()
        assertEquals(PremiumPlanActivity::class.java.name, opened.component?.className)
        JobTests.idleUntil(300)
        assertTrue(sheet.isRemoving || !sheet.isAdded)

        // With the watch-ads option and ads on, "Watch an ad" with no ad served sends the sheet's result and closes it.
        PlayStoreHost.serveConfig("SHOW_WATCH_ADS_OPTION" to "true", "IS_ADMOB_ENABLED" to "true")
        editor.getWatermarkContainer().performClick()
        JobTests.idleUntil(500)
        val again = editor.supportFragmentManager.fragments.filterIsInstance<RemoveWatermarkBottomSheet>().last()
        assertTrue(again.requireBinding().watchAds.isShown)
        again.requireBinding().watchAds.performClick()
        JobTests.idleUntil(300)
        assertTrue(BooleanUtils.isWatermarkRemoveGranted() && !again.isAdded)
    }
}

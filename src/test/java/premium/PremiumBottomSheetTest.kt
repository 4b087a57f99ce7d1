package premium

import com.google.android.material.button.MaterialButton
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 44: the premium sheets offer the promoted plan with its price. */
@RunWith(RobolectricTestRunner::class)
class PremiumBottomSheetTest {

    @Before
    fun start() {
        JobTests.startBackend()
    }

    @After
    fun stop() = JobTests.stopAll()

    @Test
    fun sheetsOfferThePromotedPlan() {
        val editor = LayerJobKit.openEditor()
        // The pro preset banner's Unlock opens the first sheet.
        fun buttons(view: android.view.View): List<MaterialButton> = listOfNotNull(view as? MaterialButton) +
            ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } }).orEmpty()
        buttons(editor.binding.proPresetBanner).single().performClick()
        val sheet = { editor.supportFragmentManager.fragments.filterIsInstance<PremiumBottomSheet>().firstOrNull() }
        assertTrue(JobTests.idleUntil { sheet()?._binding?.priceDes?.text?.startsWith("$29.99") == true })

        // The second sheet has no caller in the build; it opens over the editor as the first does.
        val sheet2 = PremiumBottomSheet2().also { it.show(editor.supportFragmentManager, null) }
        assertTrue(JobTests.idleUntil { sheet2.view?.let { sheet2.binding.priceDes.text.startsWith("$29.99") } == true })
    }
}

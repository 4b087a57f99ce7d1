package premium

import com.google.android.material.button.MaterialButton
import ixvelio.app.remove.MiscJobs
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 44: the premium sheets offer the promoted plan with its price. */
@RunWith(RobolectricTestRunner::class)
class PremiumBottomSheetTest {

    @Before
    fun start() {
        MiscJobs.startBackend()
        MiscJobs.online()
    }

    @After
    fun stop() = MiscJobs.finish()

    @Test
    fun sheetsOfferThePromotedPlan() {
        val app = MiscJobs.app
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java,
            LayerEditorActivity.newIntent(app, LayerJobKit.template(app), false, false)).setup().get()
        // The pro preset banner's Unlock opens the first sheet.
        LayerJobKit.find(editor.binding.proPresetBanner, MaterialButton::class.java).single().performClick()
        val sheet = { editor.supportFragmentManager.fragments.filterIsInstance<PremiumBottomSheet>().firstOrNull() }
        assertTrue(MiscJobs.idleUntil { sheet()?._binding?.priceDes?.text?.startsWith("$29.99") == true })

        // The second sheet has no caller in the build; it opens over the editor as the first does.
        val sheet2 = PremiumBottomSheet2().also { it.show(editor.supportFragmentManager, null) }
        assertTrue(MiscJobs.idleUntil { sheet2.view?.let { sheet2.binding.priceDes.text.startsWith("$29.99") } == true })
    }
}

/*
 * Checks, under Robolectric, that tapping the pro option of the quality sheet reports only the pro
 * choice to its listener and removes the sheet from its host. The backend is started before the
 * test and everything is stopped after it. The sheet is shown over a fully set-up video enhancer
 * editor and is driven through its view binding.
 */
package app.dialog

import android.content.Intent
import androidx.core.os.bundleOf
import app.holder.EnhanceSelectionBinding
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 47: the quality sheet returns the picked quality to its caller and closes. */
@RunWith(RobolectricTestRunner::class)
class TierSelectDialogTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun proChoiceReturned() {
        val app = JobTests.app
        val host = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, Intent(app, VideoEnhancerEditorActivity::class.java)).setup().get()
        // Each callback appends its choice, so the final list also shows that standard never ran
        // and pro ran exactly once.
        val picked = mutableListOf<String>()
        // As the editors show it before a save.
        val dialog = TierSelectDialog().apply {
            arguments = bundleOf("BUNDLE_SERVICE" to "remove_background")
            listener = object : TierSelectionListener {
                override fun onStandardSelected() { picked += "standard" }
                override fun onProSelected() { picked += "pro" }
            }
        }
        dialog.show(host.supportFragmentManager, "DownloadEnhanceImageFragment")
        // Idling lets the show transaction commit, so the sheet's view exists before its binding
        // is read.
        JobTests.idleUntil(500)

        (dialog.binding.value as EnhanceSelectionBinding).vPro.performClick()
        JobTests.idleUntil(500)
        assertEquals(listOf("pro"), picked)
        // Uses none(), so a TierSelectDialog left under any tag fails the test.
        assertTrue(host.supportFragmentManager.fragments.none { it is TierSelectDialog })
    }
}

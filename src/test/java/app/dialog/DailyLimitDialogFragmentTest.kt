/*
 * A Robolectric test opens the video enhancer editor as the host, shows the daily-limit sheet with
 * the editor_preview and photo arguments, and checks that its description is filled in. It then
 * taps the remove-limit row and expects PremiumPlanActivity to start with source
 * daily_limit_popup. Each test starts the backend through JobTests and stops everything
 * afterwards.
 */
package app.dialog

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 46: the daily-limit sheet shows the limit and its upgrade option opens the plans. */
@RunWith(RobolectricTestRunner::class)
class DailyLimitDialogFragmentTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun limitShownAndUpgradeOffered() {
        val app = JobTests.app
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the sheet.
        val host = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, Intent(app, VideoEnhancerEditorActivity::class.java)).setup().get()
        // As the main editor shows it when a free user's previews are used up.
        DailyLimitDialogFragment().apply {
            arguments = androidx.core.os.bundleOf("service" to "editor_preview", "media_type" to "photo")
        }.show(host.supportFragmentManager, null)
        // show() only queues the fragment transaction, so idling lets it run before the sheet is
        // looked up.
        JobTests.idleUntil(500)
        // single() fails the test when no sheet, or more than one, has been added.
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<DailyLimitDialogFragment>().single()
        val view = sheet.requireView()
        assertTrue(view.findViewById<TextView>(R.id.des)!!.text.isNotBlank())

        view.findViewById<LinearLayout>(R.id.remove_limit)!!.performClick()
        // The returned intent is the one the click started, and its component and extras are
        // checked below.
        val opened = JobTests.awaitStarted()
        assertEquals(PremiumPlanActivity::class.java.name, opened.component?.className)
        assertEquals("daily_limit_popup", opened.getStringExtra("source"))
    }
}

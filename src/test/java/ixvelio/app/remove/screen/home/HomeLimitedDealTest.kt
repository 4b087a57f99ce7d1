/*
 * Checks that Home shows the limited-deal offer to a free user on a later launch. A deal config
 * ending an hour from now is served, onboarding is marked as shown and first_launch is cleared.
 * The test then polls Home's Compose semantics tree until a node shows the offer's subtitle, and
 * fails after 20 seconds.
 */
package ixvelio.app.remove.screen.home

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.tasks.BooleanUtils
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.PlayStoreHost
import ixvelio.app.remove.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeLimitedDealTest {
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** Job 45: on a later launch, Home shows a free user the limited deal on its plan. */
    @Test
    fun limitedDealShowsToAFreeUser() {
        // 3_600_000 ms is one hour, so the deal is still running for the whole test.
        val end = System.currentTimeMillis() + 3_600_000
        PlayStoreHost.serveConfig("LIMITED_DEAL_CONFIG" to """{"enable":true,"plan_id":"premium_weekly","end_time_millis":$end}""")
        BooleanUtils.putBoolean(JobTests.app, "IS_ONBOARDING_SHOWN", true)
        BooleanUtils.putBoolean(JobTests.app, "first_launch", false)
        JobTests.grantMedia()
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java,
            Intent(JobTests.app, HomeComposeActivity::class.java)).setup().get()
        val offer = JobTests.app.getString(R.string.bottom_limited_deal_subtitle)
        val deadline = System.currentTimeMillis() + 20_000
        // Each pass reads the semantics tree again. A node matches when any of its Text values
        // equals the subtitle exactly, and the test idles 200 ms between passes.
        while (JobTests.composeNodes(home).none { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == offer } }) {
            assertTrue("deal not shown", System.currentTimeMillis() < deadline)
            JobTests.idleUntil(200)
        }
    }
}

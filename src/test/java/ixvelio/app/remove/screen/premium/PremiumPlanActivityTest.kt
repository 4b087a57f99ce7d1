package ixvelio.app.remove.screen.premium

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.tasks.BooleanUtils
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.PlayStoreHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import playstore.PlayBillingService
import premium.PremiumIntents
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class PremiumPlanActivityTest {

    @Before
    fun start() {
        JobTests.startBackend()
    }

    @After
    fun stop() = JobTests.stopAll()

    /** Opens the plan screen, waits for the listed prices and taps Subscribe on the selected plan. */
    private fun buySelectedPlan() {
        val screen = Robolectric.buildActivity(PremiumPlanActivity::class.java,
            PremiumIntents.createIntent(JobTests.app, "test")).setup().get()
        val prices = listOf("$29.99", "$4.99", "$59.99")
        assertTrue("plans not shown", JobTests.idleUntil {
            val texts = JobTests.composeNodes(screen).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
            texts.containsAll(prices)
        })
        JobTests.clickText(screen, "Subscribe")
    }

    /** Job 43: the plans on sale are shown, and a purchase goes to Play and comes back unpaid. */
    @Test
    fun plansShownAndAPurchaseComesBackUnpaid() {
        buySelectedPlan()
        assertEquals("premium_yearly", PlayStoreHost.answerPurchase().getStringExtra("productId"))
        JobTests.idleUntil(1_000)
        assertFalse(BooleanUtils.isPremium())
    }

    /** Job 53: a paid purchase is acknowledged, makes the user premium and posts the device. */
    @Test
    fun paidPurchaseGrantsPremiumAndPostsTheDevice() {
        PlayStoreHost.register(object : PlayBillingService(JobTests.app, PlayStoreHost.listing) {
            override fun pays(productId: String) = true
        })
        buySelectedPlan()
        PlayStoreHost.answerPurchase()
        val device = { BackendServer.devices()["a1b2c3d4e5f60718"] }
        assertTrue("device not posted", JobTests.idleUntil { device()?.containsKey("product_id") == true })
        assertEquals("premium_yearly", device()!!["product_id"])
        assertTrue(JobTests.idleUntil { BooleanUtils.isPremium() })
    }
}

/*
 * Walks through the onboarding screen. Choosing the answer Remove backgrounds and then Get started
 * must open Home, store IS_ONBOARDING_SHOWN as true and SELECTED_SERVICE as remove_background, and
 * finish onboarding. The fixed idles give the screen time between steps.
 */
package ixvelio.app.remove.screen.onboarding

import android.content.Intent
import app.tasks.BooleanUtils
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.screen.home.HomeComposeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** Job 4: the survey answer is stored with the onboarding flag, then Home opens. */
    @Test
    fun surveyAnswerStoredThenHome() {
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java,
            Intent(JobTests.app, OnboardingActivity::class.java)).setup()
        JobTests.idleUntil(500)
        JobTests.clickText(screen.get(), "Remove backgrounds")
        // The longer idle after the answer gives the screen time before Get started is clicked.
        JobTests.idleUntil(3_000)
        JobTests.clickText(screen.get(), "Get started")
        JobTests.awaitStarted(HomeComposeActivity::class.java.name)
        JobTests.idleUntil(500)
        assertTrue(BooleanUtils.getBoolean(JobTests.app, "IS_ONBOARDING_SHOWN", false))
        // The visible label Remove backgrounds must be stored as the service id remove_background,
        // not as its text.
        assertEquals("remove_background", BooleanUtils.getString(JobTests.app, "SELECTED_SERVICE"))
        assertTrue(screen.get().isFinishing)
    }
}

package ixvelio.app.remove.screen.onboarding

import android.content.Intent
import app.tasks.BooleanUtils
import ixvelio.app.remove.HomeJobs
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
    @Before fun start() = HomeJobs.startBackend()
    @After fun stop() = HomeJobs.stopAll()

    /** Job 4: the survey answer is stored with the onboarding flag, then Home opens. */
    @Test
    fun surveyAnswerStoredThenHome() {
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java,
            Intent(HomeJobs.app, OnboardingActivity::class.java)).setup()
        HomeJobs.idle(500)
        HomeJobs.clickText(screen.get(), "Remove backgrounds")
        HomeJobs.idle(3_000)
        HomeJobs.clickText(screen.get(), "Get started")
        HomeJobs.awaitStarted(HomeComposeActivity::class.java.name)
        HomeJobs.idle(500)
        assertTrue(BooleanUtils.getBoolean(HomeJobs.app, "IS_ONBOARDING_SHOWN", false))
        assertEquals("remove_background", BooleanUtils.getString(HomeJobs.app, "SELECTED_SERVICE"))
        assertTrue(screen.get().isFinishing)
    }
}

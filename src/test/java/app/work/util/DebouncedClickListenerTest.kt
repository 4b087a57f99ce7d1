/*
 * Checks DebouncedClickListener with a 500 ms delay on a bare activity view. A tap runs the action
 * once and makes the view unclickable. The view becomes clickable again exactly when the main
 * looper's clock reaches the delay.
 */
package app.work.util

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import ixvelio.app.remove.JobTests
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebouncedClickListenerTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun tapRunsTheActionAndBlocksTheViewUntilTheDelayHasPassed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity).also(activity::setContentView)
        var clicks = 0
        view.setOnClickListener(DebouncedClickListener(500L) { clicks++ })

        assertTrue(view.performClick())
        assertEquals(1, clicks)
        assertFalse(view.isClickable)

        // 499 ms then 1 ms: the view is still blocked one millisecond short of the delay and freed
        // on reaching 500, which pins the boundary to the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertFalse(view.isClickable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(view.isClickable)
    }
}

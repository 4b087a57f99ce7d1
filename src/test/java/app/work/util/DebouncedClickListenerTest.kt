package app.work.util

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.firebase.FirebaseApp
import java.time.Duration
import org.koin.core.context.stopKoin

@RunWith(RobolectricTestRunner::class)
class DebouncedClickListenerTest {

    /** The Application started Koin and its Firebase apps; the next test's Application starts them again. */
    @After
    fun stopApplication() {
        stopKoin()
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    @Test
    fun tapRunsTheActionAndBlocksTheViewUntilTheDelayHasPassed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity).also(activity::setContentView)
        var clicks = 0
        view.setOnClickListener(DebouncedClickListener(500L) { clicks++ })

        assertTrue(view.performClick())
        assertEquals(1, clicks)
        assertFalse(view.isClickable)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertFalse(view.isClickable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(view.isClickable)
    }
}

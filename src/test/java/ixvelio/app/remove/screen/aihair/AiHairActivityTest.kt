/*
 * Checks that tapping a free hair style in the list produces a result in the view model's ui
 * state. Done must then start MainEditorActivity with service hair_ai. Its result_uri must decode
 * to an image wider than zero.
 */
package ixvelio.app.remove.screen.aihair

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.MainEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiHairActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun freeHairStyleIsAppliedAndSavedForTheEditor() {
        val intent = JobTests.pickedIntent(AiHairActivity::class.java, ai = true)
        val activity = Robolectric.buildActivity(AiHairActivity::class.java, intent).setup().get()
        val state = activity.viewModel2.uiState
        val list = activity.findViewById<RecyclerView>(R.id.rv_styles)!!
        // Both the state's styles and the list's children are awaited, so the child index used
        // below exists.
        assertTrue("styles listed", JobTests.idleUntil { state.value.styles.isNotEmpty() && list.childCount > 0 })

        // indexOfFirst returns -1 when every style is premium; getChildAt(-1) then returns null
        // and the click throws.
        val free = state.value.styles.indexOfFirst { !it.isPremium }
        list.getChildAt(free).performClick()
        assertTrue("hair restyled", JobTests.idleUntil { state.value.currentResult != null })
        JobTests.doneButton(activity.getBottomBar()).performClick()

        val next = JobTests.awaitStarted()
        assertEquals(MainEditorActivity::class.java.name, next.component?.className)
        assertEquals("hair_ai", next.getStringExtra("service"))
        val saved = JobTests.decode(next.getParcelableExtra<Uri>("result_uri")!!)
        // A width above zero is the only check made on the saved picture.
        assertTrue(saved.width > 0)
    }
}

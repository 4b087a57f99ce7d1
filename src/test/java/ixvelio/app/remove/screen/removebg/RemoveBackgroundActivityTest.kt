/*
 * Tests the background removal screen. open() launches the screen on a picked photo and waits
 * until the main editor shows a cut-out bitmap with its bottom bar visible. The first test presses
 * Done to reach the edit-background fragment. There it checks a two-finger gesture hand-off, picks
 * the first colour and saves, then checks the exported width. The second test strokes the editor
 * and checks that undo and redo enable each other's buttons.
 */
package ixvelio.app.remove.screen.removebg

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.editbackground.ColorItemView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBackgroundActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** The navigation host of the screen opened on a picked photo, once its editor shows the cut-out. */
    private fun open(): NavHostFragment {
        val intent = JobTests.pickedIntent(RemoveBackgroundActivity::class.java)
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.remove_background_nav_host) as NavHostFragment
        val editor = host.childFragmentManager.primaryNavigationFragment as RemoveBackgroundMainEditorFragment
        // The wait needs two things: a shown bottom bar and an editor state that carries a
        // non-null bitmap. The state is cast to MainEditorUiModel to reach that bitmap.
        assertTrue("cut-out shown", JobTests.idleUntil { editor.binding?.bottomBar?.let { bar -> bar.isShown && editor.editorViewModel.uiState.value.let { (it as app.removebg.editor.MainEditorUiModel).bitmap != null } } == true })
        return host
    }

    @Test
    fun cutOutIsPutOnAColourAndSaved() {
        val host = open()
        // This is a local function rather than a value, so each call reads whichever fragment is
        // primary after navigation has replaced the previous one.
        fun current() = host.childFragmentManager.primaryNavigationFragment

        val editor = current() as RemoveBackgroundMainEditorFragment
        JobTests.doneButton(editor.binding!!.bottomBar).performClick()

        assertTrue("edit background opened", JobTests.idleUntil { current() is EditBackgroundFragment })
        val editBackground = current() as EditBackgroundFragment
        // The object moved with two fingers, the second lifted, follows the first from where it is.
        val layer = editBackground.binding!!.vSnapPad.objectLayerView
        // The gesture coordinates come from the layer's size, so the layer must be laid out and
        // hold a drawable first. Before layout its width is 0, and every x would be 0.
        assertTrue(JobTests.idleUntil { layer.binding.image.drawable != null && layer.isLaidOut })
        val x = layer.width / 2f
        val t = SystemClock.uptimeMillis()
        // Builds one MotionEvent with one pointer per entry in xs, pointer ids 0 to n-1. Every
        // pointer sits at the layer's vertical centre, and the down and event times are the same.
        fun touch(action: Int, vararg xs: Float) = layer.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs.size,
            Array(xs.size) { MotionEvent.PointerProperties().apply { id = it } },
            Array(xs.size) { i -> MotionEvent.PointerCoords().apply { this.x = xs[i]; y = layer.height / 2f } }, 0, 0, 1f, 1f, 0, 0, 0, 0))
        touch(MotionEvent.ACTION_DOWN, x)
        // Pointer index 1 is packed into the action by shifting it by ACTION_POINTER_INDEX_SHIFT.
        // These two events add the second finger at x + 60 and then lift it.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, x + 60)
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, x + 60)
        // translationX is read after the second finger lifts, so the check measures only the
        // following one-finger move. Moving pointer 0 from x to x + 10 must shift the image by 10
        // px, within 0.5.
        val before = layer.binding.image.translationX
        touch(MotionEvent.ACTION_MOVE, x + 10)
        touch(MotionEvent.ACTION_UP, x + 10)
        assertEquals(before + 10f, layer.binding.image.translationX, 0.5f)
        // Colour items may bind after the list attaches, so the test polls until a ColorItemView
        // child exists before clicking it.
        assertTrue(JobTests.idleUntil { firstColour(editBackground.binding!!.rvBackground) != null })
        firstColour(editBackground.binding!!.rvBackground)!!.performClick()
        // A fixed 300 ms idle lets the colour choice settle before Save is pressed.
        JobTests.idleUntil(300)
        editBackground.binding!!.save.performClick()

        assertTrue("saved", JobTests.idleUntil { editBackground.viewModel.state.value.exportedUri != null })
        val bitmap = JobTests.decode(editBackground.viewModel.state.value.exportedUri!!)
        assertNotNull(bitmap)
        // The exported file must decode to a bitmap 400 px wide.
        assertEquals(400, bitmap.width)
    }

    @Test
    fun anUndoneStrokeCanBeRedone() {
        val binding = (open().childFragmentManager.primaryNavigationFragment as RemoveBackgroundMainEditorFragment).binding!!
        // The 300 ms idle after the stroke lets it be recorded. After that, undo must enable redo,
        // and redo must enable undo again.
        JobTests.stroke(binding.editorView)
        JobTests.idleUntil(300)
        binding.undoButton.performClick()
        assertTrue(binding.redoButton.isEnabled)
        binding.redoButton.performClick()
        assertTrue(binding.undoButton.isEnabled)
    }

    /**
     * Scans only the group's direct children and returns the first ColorItemView, or null if none
     * is attached yet.
     */
    private fun firstColour(group: ViewGroup): View? =
        (0 until group.childCount).map { group.getChildAt(it) }.firstOrNull { it is ColorItemView }
}

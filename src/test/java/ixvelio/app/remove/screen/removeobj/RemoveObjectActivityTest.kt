/*
 * Tests the object removal screen. picked() prepares the input and its JPEG copy, and launch()
 * opens the screen with the tutorial and brush flags set, then waits for the photo. erase()
 * strokes the pad and presses Remove, waiting until the session history grows. marked() counts the
 * white pixels in the brush mask, and tap() clicks a shown view by text or content description.
 * The tests cover erase with undo, redo and save; brush, lasso and restore marking; dialogs after
 * recreation; the Super Erase premium sheet; and enhancement of the erased area.
 */
package ixvelio.app.remove.screen.removeobj

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.dialog.ActionDialogFragment
import app.dialog.LoadingDialogFragment2
import app.dialog.MessageDialogFragment
import app.enhance.ImageProcessor
import app.preload.SuperEraseUnlockDialog
import app.tasks.BooleanUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.base.ConnectionError
import ixvelio.app.remove.screen.base.ProcessingState
import ixvelio.app.remove.screen.editor.MainEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import premium.PremiumBottomSheet
import java.io.File
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** What the picker does for the remove services: the input file and a full-size JPEG copy. */
    private fun picked(): Uri {
        // The JPEG copy is written to getCompressedPath() before the picked URI is returned, so
        // the file exists when the screen opens.
        ImageProcessor.compressImage(JobTests.photo(), Int.MAX_VALUE, File(ImageProcessor.getCompressedPath()), Bitmap.CompressFormat.JPEG, false)
        return JobTests.picked()
    }

    /** Opens the screen on a picked photo, as a returning user (the intro tutorial seen). */
    private fun open(input: Uri = picked()): RemoveObjectActivity = launch(input).get()

    private fun launch(input: Uri = picked()): ActivityController<RemoveObjectActivity> {
        val app = JobTests.app
        // Both flags are stored before buildActivity, so the screen reads them while it is
        // created.
        BooleanUtils.putBoolean(app, "SHOWN_AI_TUTORIAL", true)
        BooleanUtils.putBoolean(app, "show_brush", true)
        val intent = Intent(app, RemoveObjectActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", false).putExtra("uri", input)
        val screen = Robolectric.buildActivity(RemoveObjectActivity::class.java, intent).setup()
        // A non-null bitmapFlowWrapper value marks the photo as loaded, and every test reads
        // pixels from it.
        assertTrue(JobTests.idleUntil { screen.get().viewModel.bitmapFlowWrapper.value != null })
        return screen
    }

    /** A brush stroke across the photo, then Remove; waits for the erase, its loading dialog closed and the marks cleared. */
    private fun erase(activity: RemoveObjectActivity) {
        // Records the history size before the stroke. The erase counts as done once the size
        // grows, which also works for a second erase in a row.
        val erases = activity.viewModel.sessionStore.history.size
        JobTests.stroke(activity.binding.vSnapPad)
        // The 500 ms idle lets the stroke land; the Remove button must be visible before it is
        // clicked.
        JobTests.idleUntil(500)
        assertEquals(View.VISIBLE, activity.binding.vRemove.visibility)
        activity.binding.vRemove.performClick()
        assertTrue("erase done", JobTests.idleUntil { activity.viewModel.sessionStore.history.size > erases })
        // Waits until no LoadingDialogFragment2 remains in the fragment manager, then requires the
        // brush mask to be cleared.
        assertTrue("loading closed", JobTests.idleUntil { activity.supportFragmentManager.fragments.none { it is LoadingDialogFragment2 } })
        assertEquals(0, marked(activity))
    }

    /** The pixels the brush mask marks. */
    private fun marked(activity: RemoveObjectActivity): Int {
        // When there is no brush bitmap, marked() counts zero pixels.
        val mask = activity.binding.vSnapPad.getBrushBitmap() ?: return 0
        // Copies every pixel into an IntArray (width × height entries) and counts only exact
        // Color.WHITE values, so partly painted pixels are not counted.
        return IntArray(mask.width * mask.height).also { mask.getPixels(it, 0, mask.width, 0, 0, mask.width, mask.height) }.count { it == Color.WHITE }
    }

    private fun tap(root: View, description: String) {
        val found = ArrayList<View>()
        // Matches views by either text or content description. first throws if no matching view is
        // shown.
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION or View.FIND_VIEWS_WITH_TEXT)
        found.first { it.isShown }.performClick()
    }

    @Test
    fun brushedObjectIsErasedUndoneRedoneAndTheResultSaved() {
        val input = picked()
        val activity = open(input)
        // The pixel at (200, 150) is sampled before any erase and compared after each erase, undo
        // and redo below.
        val picked = activity.viewModel.bitmapFlowWrapper.value!!.getPixel(200, 150)
        erase(activity)
        val erased = activity.viewModel.bitmapFlowWrapper.value!!.getPixel(200, 150)
        assertNotEquals(picked, erased)
        // A second erase in a row ends the same way.
        erase(activity)
        val twice = activity.viewModel.bitmapFlowWrapper.value
        // The first undo only has to replace the bitmap object (an identity check with !==),
        // taking back the second erase.
        tap(activity.binding.topAppBar, "Undo")
        assertTrue(JobTests.idleUntil { activity.viewModel.bitmapFlowWrapper.value !== twice })

        tap(activity.binding.topAppBar, "Undo")
        // After the second undo the pixel equals the picked value and sessionStore reports no
        // changes. Redo then restores the first erase's pixel and the changed state.
        assertTrue("undone", JobTests.idleUntil { activity.viewModel.bitmapFlowWrapper.value!!.getPixel(200, 150) == picked })
        assertFalse(activity.viewModel.sessionStore.hasChanges())
        tap(activity.binding.topAppBar, "Redo")
        assertTrue("redone", JobTests.idleUntil { activity.viewModel.bitmapFlowWrapper.value!!.getPixel(200, 150) == erased })
        assertTrue(activity.viewModel.sessionStore.hasChanges())

        // Done starts the editor with the original input under "uri" and the saved result under
        // "result_uri".
        JobTests.doneButton(activity.binding.bottomBar).performClick()
        val next = JobTests.awaitStarted()
        assertEquals(MainEditorActivity::class.java.name, next.component?.className)
        assertEquals(input, next.getParcelableExtra<Uri>("uri"))
        assertNotNull(JobTests.decode(next.getParcelableExtra<Uri>("result_uri")!!))
    }

    @Test
    fun brushRestoreAndLassoEachChangeWhatIsMarked() {
        val activity = open()
        val pad = activity.binding.vSnapPad
        JobTests.stroke(pad)
        JobTests.idleUntil(500)
        val brushed = marked(activity)
        assertTrue(brushed > 0)
        // Before any erase, undo and redo take the stroke off and put it back.
        tap(activity.binding.topAppBar, "Undo")
        JobTests.idleUntil(300)
        assertEquals(0, marked(activity))
        tap(activity.binding.topAppBar, "Redo")
        JobTests.idleUntil(300)
        assertEquals(brushed, marked(activity))

        // The lasso marks the area its loop closes.
        tap(activity.binding.vEditor, activity.getString(R.string.remove_object_tool_lasso))
        val t = SystemClock.uptimeMillis()
        // Builds 17 points on a circle of radius width/5 around the pad centre, stepping π/8.
        // Points i = 0 and i = 16 fall at 0 and 2π and coincide, which closes the loop. For
        // example, a 400 px wide pad gives radius 80.
        val loop = (0..16).map { i -> pad.width / 2f + pad.width / 5f * cos(i * Math.PI / 8).toFloat() to pad.height / 2f + pad.width / 5f * sin(i * Math.PI / 8).toFloat() }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, loop[0].first, loop[0].second, 0))
        // Each move is 20 ms later than the one before, so the last move is at 320 ms, before the
        // up event at 400 ms.
        loop.forEachIndexed { i, p -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, p.first, p.second, 0)) }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, loop.last().first, loop.last().second, 0))
        JobTests.idleUntil(500)
        // The lasso adds to the brushed marks, so the count must now exceed the brush-only count.
        assertTrue(marked(activity) > brushed)

        // Back on the brush tab the marks are cleared; the restore brush marks the restore mask only.
        tap(activity.binding.vEditor, activity.getString(R.string.remove_object_tool_brush))
        // Switching back to the brush tab clears the marks, giving 0.
        assertEquals(0, marked(activity))
        tap(activity.binding.vEditor, activity.getString(R.string.remove_object_tool_restore))
        JobTests.stroke(pad)
        JobTests.idleUntil(500)
        // Restore strokes leave the brush mask at 0. The restore drawing view records the strokes,
        // and a restore mask bitmap exists.
        assertEquals(0, marked(activity))
        assertTrue(pad.binding.restoreDrawingView.hasRestoreStrokes())
        assertNotNull(pad.getRestoreMaskBitmap())
    }

    @Test
    fun dialogsOpenWhenTheScreenIsRecreatedCloseWithIt() {
        val screen = launch()
        val activity = screen.get()
        erase(activity)
        // A connection error's message, the loading dialog, then back over the erase's changes
        // asks whether to leave.
        activity.viewModel.sendError(ProcessingState(ConnectionError.NO_CONNECTION))
        JobTests.idleUntil(300)
        activity.viewModel.setLoading(true)
        JobTests.idleUntil(300)
        activity.onBackPressed()
        JobTests.idleUntil(300)
        assertTrue(activity.supportFragmentManager.fragments.any { it is ActionDialogFragment })
        assertTrue(activity.supportFragmentManager.fragments.any { it is MessageDialogFragment })

        // recreate() destroys and rebuilds the activity. After finishLoading on the new instance,
        // none of the three dialog types may remain.
        screen.recreate()
        val again = screen.get()
        again.viewModel.finishLoading()
        JobTests.idleUntil(300)
        assertTrue(again.supportFragmentManager.fragments.none { it is LoadingDialogFragment2 || it is ActionDialogFragment || it is MessageDialogFragment })
    }

    @Test
    fun freeUsersSuperEraseSwitchShowsThePremiumSheetAndStaysOff() {
        val activity = open()
        activity.binding.superEraseSwitchView.performClick()
        var sheet: PremiumBottomSheet? = null
        // Polls for a PremiumBottomSheet and captures it into sheet through also, so it can be
        // closed below.
        assertTrue("premium sheet", JobTests.idleUntil { activity.supportFragmentManager.fragments.filterIsInstance<PremiumBottomSheet>().firstOrNull()?.also { sheet = it } != null })
        sheet!!.binding.close.performClick()
        JobTests.idleUntil(500)
        // Closing the sheet must leave the switch unchecked, with neither the unlock dialog nor
        // the sheet remaining.
        assertFalse(activity.binding.superEraseSwitchView.binding.switchCompat.isChecked)
        assertTrue(activity.supportFragmentManager.fragments.none { it is SuperEraseUnlockDialog || it is PremiumBottomSheet })
    }

    @Test
    fun withEnhanceOnTheErasedAreaComesBackEnhanced() {
        // The preview is kept at 200 px, half the photo; the erased area is enhanced to full size.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Enables enhancement and caps the preview at 200. The test waits until getString returns
        // non-blank text, so the screen reads the config when it is created.
        remoteConfig.setDefaultsAsync(mapOf("REMOVE_OBJECT_CONFIG" to """{"enable_enhance":true,"max_dimension":200}"""))
        assertTrue(JobTests.idleUntil { remoteConfig.getString("REMOVE_OBJECT_CONFIG").isNotBlank() })
        val activity = open()
        // The preview is 200 px wide, matching max_dimension, while resultBitmap below is expected
        // to be the full 400 px.
        assertEquals(200, activity.viewModel.bitmapFlowWrapper.value!!.width)
        val picked: Bitmap = activity.viewModel.resultBitmap!!
        erase(activity)

        val result = activity.viewModel.resultBitmap
        assertEquals(400, result!!.width)
        // The pixel at (200, 150) inside the stroke must change, while (10, 10) near the corner
        // stays the same. So only the erased area differs.
        assertNotEquals(picked.getPixel(200, 150), result.getPixel(200, 150))
        assertEquals(picked.getPixel(10, 10), result.getPixel(10, 10))
    }
}

package ixvelio.app.remove.screen.editor

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.alerts.ErrorMessageDialogFragment
import app.colorpicker.ColorPickerDialogFragment
import app.dialog.TierSelectDialog
import editor.EditorTab
import graphicview.TextGraphicView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainEditorActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    private fun open(service: String = "adjust"): MainEditorActivity {
        val app = JobTests.app
        // The phone has OpenGL ES 2.0, which the editor's GPU preview asks for.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)!!).setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        // As EditorLauncher.start builds it.
        val intent = JobTests.pickedIntent(MainEditorActivity::class.java).putExtra("service", service)
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        assertTrue("image shown", JobTests.idleUntil { activity.viewModel.editorState.value.editingUri != null })
        return activity
    }

    /** Job 12: an adjustment let go of and a picked filter are edits of the photo, which saves with them. */
    @Test
    fun openedPhotoIsSavedInFreeQuality() {
        val activity = open()
        val state = activity.viewModel.editorState
        val menu = activity.binding.editorMenu
        // The backend's filters are listed, and no error is shown.
        assertTrue("filters listed", JobTests.idleUntil { state.value.filterTabs.isNotEmpty() })
        assertTrue(activity.supportFragmentManager.fragments.none { it is ErrorMessageDialogFragment })
        // The adjust slider dragged and let go is an adjust edit, which can be undone.
        JobTests.stroke(menu.menuAdjust.findViewById<View>(R.id.slider)!!)
        assertTrue("adjusted", JobTests.idleUntil { state.value.adjustState != null })
        assertTrue(activity.viewModel.toolbarState.value.isUndoAvailable)
        // The filters tab lists them, and a picked one is held.
        activity.binding.editorTabs.getTabAt(EditorTab.FILTERS.ordinal)!!.select()
        assertEquals(state.value.filterTabs.size, menu.menuFilter.binding.rvFilter.adapter!!.itemCount)
        JobTests.clickRow(menu.menuFilter.binding.rvFilter, 0)
        assertEquals(state.value.filterTabs[0], state.value.filterState?.lut)
        save(activity)
    }

    /** Saves in free quality, as the save button and the tier dialog's free choice do; returns the kept picture. */
    private fun save(activity: MainEditorActivity): Bitmap {
        find(activity.binding.topAppBar) { it is SaveButton }!!.performClick()
        assertTrue("tier asked", JobTests.idleUntil { activity.supportFragmentManager.fragments.any { it is TierSelectDialog } })
        val tier = activity.supportFragmentManager.fragments.first { it is TierSelectDialog } as TierSelectDialog
        tier.requireView().findViewById<View>(ixvelio.app.remove.R.id.vFree)!!.performClick()

        assertTrue("saved", JobTests.idleUntil { activity.viewModel.stickerState.value.saveResult != null })
        val result = activity.viewModel.stickerState.value.saveResult!!
        assertNotNull(result.savedUri)
        return JobTests.decode(result.nonWatermarkUri!!)
    }

    /**
     * Jobs 13 and 55: the editor opened for the Text service, on its text tab, asks for the text; a
     * colour picked on the text screen's wheel comes back with it, drawn and saved in it.
     */
    @Test
    fun textComesBackInThePickedColour() {
        val activity = open("add_text")
        assertEquals(EditorTab.TEXT.ordinal, activity.binding.editorTabs.selectedTabPosition)
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EditorTextInputActivity::class.java.name, asked.intent.component?.className)
        val text = Robolectric.buildActivity(EditorTextInputActivity::class.java, asked.intent).setup().get()
        text.binding.edtText.setText("Otters juggle 9 plums")
        text.binding.tabLayout.getTabAt(1)!!.select()
        JobTests.clickRow(text.binding.rvColor, 0)
        val picker = text.supportFragmentManager.fragments.filterIsInstance<ColorPickerDialogFragment>().single()
        val wheel = picker.binding!!.e as View
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.width * 0.3f, wheel.height * 0.4f, 0))
        val picked = Color.parseColor("#" + (picker.binding!!.h as TextView).text)
        (picker.binding!!.f as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        text.binding.btnDone.performClick()

        shadowOf(activity).receiveResult(asked.intent, shadowOf(text).resultCode, shadowOf(text).resultIntent)
        val drawn = activity.binding.canvas.graphicView.graphicContainer.children.filterIsInstance<TextGraphicView>().single().objectView
        assertEquals("Otters juggle 9 plums", drawn.text.toString())
        assertEquals(picked and 0xFFFFFF, drawn.currentTextColor and 0xFFFFFF)
        assertNotEquals(Color.WHITE and 0xFFFFFF, picked and 0xFFFFFF)
        // Pixels in the picked colour: the saved picture has them, the photo has none.
        fun inColour(image: Bitmap) = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
            .count { listOf(16, 8, 0).sumOf { shift -> Math.abs((it shr shift and 0xff) - (picked shr shift and 0xff)) } < 30 }
        assertEquals(0, inColour(JobTests.decode(activity.viewModel.editorState.value.editingUri)))
        assertTrue("text saved", inColour(save(activity)) > 0)
        // It is the only editor: the Text service opened no other.
        assertTrue(generateSequence { shadowOf(JobTests.app).nextStartedActivity }.none { it.component?.className == MainEditorActivity::class.java.name })
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }
}

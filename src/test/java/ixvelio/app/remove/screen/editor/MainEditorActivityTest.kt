package ixvelio.app.remove.screen.editor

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

    private fun open(): MainEditorActivity {
        val app = JobTests.app
        // The phone has OpenGL ES 2.0, which the editor's GPU preview asks for.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)!!).setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        // As EditorLauncher.start builds it.
        val intent = JobTests.pickedIntent(MainEditorActivity::class.java).putExtra("service", "adjust")
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        assertTrue("image shown", JobTests.idleUntil { activity.viewModel.editorState.value.editingUri != null })
        return activity
    }

    @Test
    fun openedPhotoIsSavedInFreeQuality() {
        val activity = open()
        // The backend's filters are listed, and no error is shown.
        assertTrue("filters listed", JobTests.idleUntil { activity.viewModel.editorState.value.filterTabs.isNotEmpty() })
        assertTrue(activity.supportFragmentManager.fragments.none { it is ErrorMessageDialogFragment })
        find(activity.binding.topAppBar) { it is SaveButton }!!.performClick()
        assertTrue("tier asked", JobTests.idleUntil { activity.supportFragmentManager.fragments.any { it is TierSelectDialog } })
        val tier = activity.supportFragmentManager.fragments.first { it is TierSelectDialog } as TierSelectDialog
        tier.requireView().findViewById<View>(ixvelio.app.remove.R.id.vFree)!!.performClick()

        assertTrue("saved", JobTests.idleUntil { activity.viewModel.stickerState.value.saveResult != null })
        val result = activity.viewModel.stickerState.value.saveResult!!
        assertNotNull(result.savedUri)
        val kept = JobTests.decode(result.nonWatermarkUri!!)
        assertNotNull(kept)
    }

    /** Job 55: a colour picked on the text screen's wheel comes back with the text, which the editor draws in it. */
    @Test
    fun textComesBackInThePickedColour() {
        val activity = open()
        activity.binding.editorTabs.getTabAt(EditorTab.TEXT.ordinal)!!.select()
        val asked = shadowOf(activity).nextStartedActivityForResult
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
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }
}

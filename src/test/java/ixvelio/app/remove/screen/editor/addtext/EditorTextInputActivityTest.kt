/*
 * Drives the text input screen under Robolectric. It starts the activity with empty text, a
 * default style and tab 0, types a word, turns on bold and presses done. It then checks the
 * returned result for the same text and a bold style.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.After
import ixvelio.app.remove.JobTests
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorTextInputActivityTest {

    /**
     * Runs after each test; JobTests.stopAll is the same shared teardown the other screen tests
     * call.
     */
    @After fun stop() = JobTests.stopAll()

    @Test
    fun typedBoldTextIsReturned() {
        // As MainEditorActivity.openTextEditor builds it: new text in the default style, text tab.
        val intent = Intent(JobTests.app, EditorTextInputActivity::class.java)
            .putExtra(EditorTextInputActivity.PARAM_VALUE, "")
            .putExtra("text_style", EditorTextStyle())
            .putExtra(EditorTextInputActivity.PARAM_TAB_POSITION, 0)
        // setup() takes the activity through create, start and resume, so its views exist before
        // the clicks below.
        val activity = Robolectric.buildActivity(EditorTextInputActivity::class.java, intent).setup().get()

        activity.binding.edtText.setText("Hello")
        activity.binding.textBold.performClick()
        activity.binding.btnDone.performClick()

        // Done must both finish the activity and set RESULT_OK; the shadow holds the intent and
        // code the activity passed to setResult.
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Hello", result.getStringExtra(EditorTextInputActivity.PARAM_VALUE))
        val style = result.getParcelableExtra<EditorTextStyle>("text_style")!!
        assertTrue(style.isBold)
    }
}

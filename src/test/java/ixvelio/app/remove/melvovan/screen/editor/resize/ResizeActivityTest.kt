/*
 * Walks the editor's resize flow end to end. The resize menu button must start ResizeActivity for
 * a result, and the test builds that activity from the captured intent. It then enters 1080 by
 * 1920 in the custom size dialog, applies it and presses done. Robolectric does not start the
 * activity itself, so the result is handed back with receiveResult. After that the editor's aspect
 * ratio must equal AspectRatio(1080, 1920).
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.ui.sheet.CustomSizeDialogFragment
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResizeActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun customSizeChosenOnTheResizeScreenResizesTheEditorCanvas() {
        val editor = LayerJobKit.openEditor()
        editor.findViewById<View>(R.id.main_menu_resize)!!.performClick()
        // Polls with peek, which leaves the started intent queued, so the next line can still take
        // it.
        JobTests.idleUntil(5_000) { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val opened = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ResizeActivity::class.java.name, opened.intent.component?.className)

        // setup drives the activity through create, start, resume and visible, so its views can
        // take clicks.
        val resize = Robolectric.buildActivity(ResizeActivity::class.java, opened.intent).setup().get()
        resize.binding().tvCustomSize.performClick()
        JobTests.idleUntil(1_000)
        // single requires exactly one CustomSizeDialogFragment; requireView throws if the dialog's
        // view is not yet created, which the idle before this line gives time for.
        val dialog = resize.supportFragmentManager.fragments.filterIsInstance<CustomSizeDialogFragment>().single().requireView()
        dialog.findViewById<EditText>(R.id.wEdt)!!.setText("1080")
        dialog.findViewById<EditText>(R.id.hEdt)!!.setText("1920")
        dialog.findViewById<View>(R.id.tv_apply)!!.performClick()
        JobTests.idleUntil(1_000)
        resize.binding().tvDone.performClick()
        JobTests.idleUntil(500)

        val result = shadowOf(resize)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The same intent is passed back so the editor gets the result of the request it made.
        shadowOf(editor).receiveResult(opened.intent, result.resultCode, result.resultIntent)
        JobTests.idleUntil(1_000)
        assertEquals(AspectRatio(1080, 1920), editor.aspectRatio)
    }
}

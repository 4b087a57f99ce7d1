package ixvelio.app.remove.screen.removeobj

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import app.tasks.BooleanUtils
import ixvelio.app.remove.EditJobs
import ixvelio.app.remove.screen.editor.MainEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectActivityTest {

    @Before
    fun startBackend() {
        EditJobs.startBackend()
    }

    @After
    fun stopAll() = EditJobs.stopAll()

    @Test
    fun brushedObjectIsErasedAndTheResultSaved() {
        val app = RuntimeEnvironment.getApplication()
        // A returning user: the intro tutorial has been seen.
        BooleanUtils.putBoolean(app, "SHOWN_AI_TUTORIAL", true)
        BooleanUtils.putBoolean(app, "show_brush", true)
        val input = EditJobs.pickedForService(EditJobs.photoUri(), compressedCopy = true)
        val intent = Intent(app, RemoveObjectActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", false).putExtra("uri", input)
        val activity = Robolectric.buildActivity(RemoveObjectActivity::class.java, intent).setup().get()
        assertTrue(EditJobs.idleUntil { activity.viewModel.bitmapFlowWrapper.value != null })

        EditJobs.stroke(activity.binding.vSnapPad)
        EditJobs.idleUntil(500)
        assertEquals(View.VISIBLE, activity.binding.vRemove.visibility)
        activity.binding.vRemove.performClick()
        assertTrue("erase done", EditJobs.idleUntil { activity.viewModel.sessionStore.hasChanges() })

        EditJobs.clickByDescription(activity.binding.bottomBar, ixvelio.app.remove.R.string.common_done)
        var next: Intent? = null
        assertTrue(EditJobs.idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null })
        assertEquals(MainEditorActivity::class.java.name, next!!.component?.className)
        assertEquals(input, next!!.getParcelableExtra<Uri>("uri"))
        val saved = File(next!!.getParcelableExtra<Uri>("result_uri")!!.path!!)
        assertNotNull(saved.inputStream().use { BitmapFactory.decodeStream(it) })
    }
}

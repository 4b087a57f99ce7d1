package ixvelio.app.remove.screen.removebg

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import ixvelio.app.remove.EditJobs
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBackgroundActivityTest {

    @Before
    fun startBackend() = EditJobs.startBackend()

    @After
    fun stopAll() = EditJobs.stopAll()

    @Test
    fun cutOutIsPutOnAColourAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        val input = EditJobs.pickedForService(EditJobs.photoUri())
        val intent = Intent(app, RemoveBackgroundActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", false).putExtra("uri", input)
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.remove_background_nav_host) as NavHostFragment
        fun current() = host.childFragmentManager.primaryNavigationFragment

        val editor = current() as RemoveBackgroundMainEditorFragment
        assertTrue("cut-out shown", EditJobs.idleUntil { editor.binding?.bottomBar?.let { bar -> bar.isShown && editor.editorViewModel.uiState2.value.let { (it as app.removebg.editor.MainEditorUiModel).bitmap != null } } == true })
        EditJobs.clickByDescription(editor.binding!!.bottomBar, R.string.common_done)

        assertTrue("edit background opened", EditJobs.idleUntil { current() is EditBackgroundFragment })
        val editBackground = current() as EditBackgroundFragment
        assertTrue(EditJobs.idleUntil { firstColour(editBackground.binding!!.rvBackground) != null })
        firstColour(editBackground.binding!!.rvBackground)!!.performClick()
        EditJobs.idleUntil(300)
        editBackground.binding!!.save.performClick()

        assertTrue("saved", EditJobs.idleUntil { editBackground.viewModel.state.value.exportedUri != null })
        val saved = File(editBackground.viewModel.state.value.exportedUri!!.path!!)
        val bitmap = saved.inputStream().use { BitmapFactory.decodeStream(it) }
        assertNotNull(bitmap)
        assertEquals(400, bitmap.width)
    }

    private fun firstColour(group: ViewGroup): View? =
        (0 until group.childCount).map { group.getChildAt(it) }.firstOrNull { it is ColorItemView }
}

package ixvelio.app.remove.screen.editor

import android.view.View
import android.view.ViewGroup
import app.alerts.ErrorMessageDialogFragment
import app.dialog.TierSelectDialog
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.customview.SaveButton
import org.junit.After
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

    @Test
    fun openedPhotoIsSavedInFreeQuality() {
        val app = JobTests.app
        // The phone has OpenGL ES 2.0, which the editor's GPU preview asks for.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)!!).setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        // As EditorLauncher.start builds it.
        val intent = JobTests.pickedIntent(MainEditorActivity::class.java).putExtra("service", "adjust")
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        assertTrue("image shown", JobTests.idleUntil { activity.viewModel.editorState.value.editingUri != null })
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

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }
}

/*
 * Walks the Super Erase onboarding through its navigation host. Tapping a sample opens the editor,
 * and after objects are shown Remove leads to the result fragment, which must reach Done with a
 * bitmap. Tapping select photo then starts a GET_CONTENT picker. Feeding a photo back as its
 * result reopens the editor on that photo.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.app.Activity
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import org.junit.After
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
class SuperEraseOnboardingActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun sampleIsErasedThenOwnPhotoOpens() {
        val activity = Robolectric.buildActivity(SuperEraseOnboardingActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.super_erase_nav_host) as NavHostFragment
        // Re-reads the primary navigation fragment on each call, since navigation replaces it.
        fun current() = host.childFragmentManager.primaryNavigationFragment

        (current() as ImageSelectionFragment).requireView().findViewById<android.view.View>(R.id.image1)!!.performClick()
        // The safe cast yields null while another fragment is primary, so the wait keeps polling
        // until the editor shows all objects.
        assertTrue("editor opened", JobTests.idleUntil { (current() as? SuperEraseEditorFragment)?.binding?.vSnapPad?.isShowAllObject == true })
        val editor = current() as SuperEraseEditorFragment
        assertTrue("objects scanned", JobTests.idleUntil { editor.binding?.vSnapPad?.isShowAllObject == true })
        // Remove is clicked only after the object scan has marked objects.
        editor._binding.vRemove.performClick()

        assertTrue("result opened", JobTests.idleUntil { current() is SuperEraseResultFragment })
        val result = current() as SuperEraseResultFragment
        // The result counts as erased once the view model's status is Done. The bitmap is checked
        // right after.
        assertTrue("erased", JobTests.idleUntil { result.viewModel.editorState.value.status == EditorStatus.Done })
        assertNotNull(result.viewModel.editorState.value.resultBitmap)

        // Then own photo: the gallery is opened and a picked photo goes to the editor.
        shadowOf(activity.application).grantPermissions(*ixvelio.app.remove.screen.picker.ImagePicker.requiredPermissions().toTypedArray())
        result.binding!!.selectPhoto.performClick()
        // nextStartedActivityForResult holds the request the tap started. receiveResult answers
        // that same intent with RESULT_OK and the photo URI as data.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(JobTests.photo()))
        assertTrue("own photo in the editor", JobTests.idleUntil { (current() as? SuperEraseEditorFragment)?.binding?.vSnapPad?.isShowAllObject == true })
    }
}

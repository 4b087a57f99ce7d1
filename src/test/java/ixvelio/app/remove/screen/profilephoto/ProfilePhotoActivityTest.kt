/*
 * Runs the profile photo screen end to end under Robolectric. Remote config defaults offer two
 * colours and one print size, and the activity opens on a picked photo. The test waits for the
 * cut-out, taps the first print size and Done, then checks the editor intent and the pixel size of
 * the saved image. The backend starts before each test and every job stops after it.
 */
package ixvelio.app.remove.screen.profilephoto

import android.net.Uri
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.screen.editor.MainEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilePhotoActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun cutOutPhotoIsSavedOnTheChosenBackgroundForTheEditor() {
        // The colours and print sizes the remote config offers.
        val config = """{"colors":["#FFFFFF","#3D5AFE"],"ratios":[{"width":"3.5","height":"4.5","unit":"cm","text":"3.5 x 4.5 cm"}]}"""
        // setDefaultsAsync returns a Task. The test idles until it completes, so the activity
        // reads this config when it is created.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("PROFILE_PHOTO_CONFIG" to config))
        assertTrue(JobTests.idleUntil { defaults.isComplete })
        val intent = JobTests.pickedIntent(ProfilePhotoActivity::class.java)
        val activity = Robolectric.buildActivity(ProfilePhotoActivity::class.java, intent).setup().get()
        val viewModel = activity.profileViewModel
        // The test takes the view model's image URI differing from originUri as the sign that the
        // cut-out has replaced the input.
        assertTrue("cut out", JobTests.idleUntil { viewModel.imageState.value?.uri != viewModel.originUri })

        // A print size tapped, then done.
        activity.binding.ratioList.getChildAt(0).performClick()
        JobTests.doneButton(activity.binding.bottomBar).performClick()
        val next = JobTests.awaitStarted()
        assertEquals(MainEditorActivity::class.java.name, next.component?.className)
        assertEquals("passport_maker", next.getStringExtra("service"))
        // The size is read from the decoded file the editor receives: 3.5 × 118 gives 413 and 4.5
        // × 118 gives 531. If the sizes differ, the assertion message prints the view model's
        // result.
        val saved = JobTests.decode(next.getParcelableExtra<Uri>("result_uri")!!)
        // 3.5 x 4.5 cm at 118 pixels a centimetre.
        assertEquals("${viewModel.result.value}", 413 to 531, saved.width to saved.height)
    }
}

package app.editor

import android.content.Intent
import android.os.Looper
import android.view.View
import app.dialog.MessageDialogFragment
import app.dialog.RatingDialogFragment
import app.dialog.SaveFinishDialogFragment
import app.tasks.BooleanUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 51: a forced update in the config opens a dialog that cannot be dismissed and leads to the store.
 * Job 49: the saved-image dialog shares the saved image, and closing it asks for a rating.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun forcedUpdateAsked() {
        val app = JobTests.app
        val store = "https://play.google.com/store/apps/details?id=ixvelio.app.remove"
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf("VERSION_CONFIG" to """{"is_force_update":true,"url":"$store"}"""))
        // idleUntil returns false on timeout, so a default that never loads fails here instead of
        // letting the screen be built without it.
        assertTrue(JobTests.idleUntil { remoteConfig.getString("VERSION_CONFIG").isNotBlank() })

        val screen = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, Intent(app, VideoEnhancerEditorActivity::class.java)).setup().get()
        // A fixed second of idling lets the screen read the config and show its message; single()
        // then fails if none or more than one message dialog is attached.
        JobTests.idleUntil(1_000)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().single()
        assertFalse(dialog.isCancelable)
        assertEquals(app.getString(R.string.popup_force_update_title), dialog.getBinding().title.text.toString())

        dialog.getBinding().positive.performClick()
        // nextStartedActivity takes the next recorded start, so the positive click's start must be
        // the next one recorded after setup.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(store, opened.dataString)
    }

    /** A screen showing the saved-image dialog, as it does once a photo is saved to the gallery. */
    private fun saved(): SaveFinishDialogFragment {
        val screen = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, Intent(JobTests.app, VideoEnhancerEditorActivity::class.java)).setup().get()
        // The photo is a 400 x 300 PNG, so add files it under the images collection and the dialog
        // gets its content URI; the result callback ignores both arguments.
        screen.showSavedImageDialog(SaveImageResult(JobTests.mediaStore.add(JobTests.photo()), null), { _, _ -> })
        // Waits until the saved-image dialog is attached, so the lookup below finds it.
        JobTests.savedImage(screen)
        return screen.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialogFragment>().single()
    }

    @Test
    fun savedImageIsShared() {
        saved().requireView().findViewById<View>(R.id.tvShare)!!.performClick()
        val chooser = JobTests.awaitStarted()
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("image/*", sent.type)
        // A width of 400 matches the photo from saved(), so the shared stream is the saved image.
        assertEquals(400, JobTests.decode(sent.getParcelableExtra(Intent.EXTRA_STREAM)!!).width)
    }

    @Test
    fun fiveStarsOpenTheStoreListing() {
        val dialog = saved()
        val screen = dialog.requireActivity()
        dialog.requireView().findViewById<View>(R.id.btnClose)!!.performClick()
        // Runs the close click's queued work so the rating dialog is attached before it is looked
        // up; single() fails on zero or two.
        shadowOf(Looper.getMainLooper()).idle()
        val rating = screen.supportFragmentManager.fragments.filterIsInstance<RatingDialogFragment>().single()
        rating.requireView().findViewById<View>(R.id.btnStar5)!!.performClick()
        rating.requireView().findViewById<View>(R.id.btnRate)!!.performClick()
        val opened = shadowOf(JobTests.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("market://details?id=ixvelio.app.remove", opened.dataString)
        // The rate tap must also store submitted_rating; the false default makes a flag that was
        // never written fail the assertion.
        assertTrue(BooleanUtils.getBoolean(JobTests.app, "submitted_rating", false))
    }
}

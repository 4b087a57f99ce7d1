package app.editor

import android.content.Intent
import app.dialog.MessageDialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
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

/** Job 51: a forced update in the config opens a dialog that cannot be dismissed and leads to the store. */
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
        assertTrue(JobTests.idleUntil { remoteConfig.getString("VERSION_CONFIG").isNotBlank() })

        val screen = Robolectric.buildActivity(VideoEnhancerEditorActivity::class.java, Intent(app, VideoEnhancerEditorActivity::class.java)).setup().get()
        JobTests.idleUntil(1_000)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().single()
        assertFalse(dialog.isCancelable)
        assertEquals(app.getString(R.string.popup_force_update_title), dialog.getBinding().title.text.toString())

        dialog.getBinding().positive.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(store, opened.dataString)
    }
}

/*
 * Tests three ways into the app from Home. The service grid loads from the view model and a chosen
 * service opens the picker; the top bar opens the settings; and an image shared by another app
 * opens the editor. Each test waits with JobTests.awaitStarted for the next activity's intent and
 * checks its class or extras.
 */
package ixvelio.app.remove.screen.home

import android.content.Intent
import app.tasks.BooleanUtils
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeComposeActivityTest {
    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    /** Job 2: Home loads its service grid, and a chosen service opens the picker for that service. */
    @Test
    fun serviceGridLoadsAndAServiceOpensItsPicker() {
        val home = JobTests.openHome()
        // The list is read straight from the view model's state; an empty list fails the test
        // before any service is opened.
        val services = home.get().viewModel.uiState.value.homeTier1Services
        assertTrue("service grid empty", services.isNotEmpty())

        val service = services.first().id
        // The service is chosen through a new intent carrying open_service instead of a tap. The
        // picker must then get the same id as its FEATURE extra.
        home.newIntent(Intent(JobTests.app, HomeComposeActivity::class.java).putExtra("open_service", service))
        val picker = JobTests.awaitStarted(ImagePickerActivity::class.java.name)
        assertEquals(service, picker.getStringExtra("FEATURE"))
    }

    /** Job 50 from Home: the top bar's settings button opens the settings. */
    @Test
    fun settingsButtonOpensTheSettings() {
        val home = JobTests.openHome()
        JobTests.clickText(home.get(), "Settings")
        JobTests.awaitStarted(SettingActivity::class.java.name)
    }

    /** Job 3: an image another app shares (SEND of an image) opens in the editor. */
    @Test
    fun sharedImageOpensInTheEditor() {
        // Onboarding is marked as shown and media access is granted before Home starts, so the
        // share is handled with both already in place.
        BooleanUtils.putBoolean(JobTests.app, "IS_ONBOARDING_SHOWN", true)
        JobTests.grantMedia()
        val share = Intent(Intent.ACTION_SEND).setType("image/png")
            .setClassName(JobTests.app, HomeComposeActivity::class.java.name)
            .putExtra(Intent.EXTRA_STREAM, JobTests.photo())
        Robolectric.buildActivity(HomeComposeActivity::class.java, share).setup()
        val editor = JobTests.awaitStarted("ixvelio.app.remove.screen.editor.MainEditorActivity")
        // The editor's uri must point at a non-empty file on disk, and its service extra must be
        // editor_preview.
        val uri = editor.getParcelableExtra("uri", android.net.Uri::class.java)!!
        assertTrue(java.io.File(uri.path!!).length() > 0)
        assertEquals("editor_preview", editor.getStringExtra("service"))
    }
}

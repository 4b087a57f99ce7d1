/*
 * Opens the editor settings screen and requires the stored Super Erase setting to start false. It
 * finds the first Compose node with a ToggleableState, invokes its click action and requires the
 * setting to become true. This class starts no backend; it only stops all jobs afterwards.
 */
package ixvelio.app.remove.screen.setting.editor

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import exit.ExitViewModel
import ixvelio.app.remove.JobTests
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 50: flipping the Super Erase switch stores the setting. */
@RunWith(RobolectricTestRunner::class)
class EditorSettingActivityTest {

    @After fun stop() = JobTests.stopAll()

    @Test
    fun switchStoresSuperErase() {
        val app = JobTests.app
        val screen = Robolectric.buildActivity(EditorSettingActivity::class.java, Intent(app, EditorSettingActivity::class.java)).setup().get()
        // The 1 s idle lets the Compose content settle before the stored value and the semantics
        // nodes are read.
        JobTests.idleUntil(1_000)
        assertFalse(runBlocking { ExitViewModel.isSuperEraseStored() })

        val switch = JobTests.composeNodes(screen).first { SemanticsProperties.ToggleableState in it.config }
        // Invoking the OnClick semantics action runs the switch's click handler without touch
        // events. The !! fails if the node has no action.
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        JobTests.idleUntil(500)
        assertTrue(runBlocking { ExitViewModel.isSuperEraseStored() })
    }
}

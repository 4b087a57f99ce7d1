package ixvelio.app.remove.screen.setting.editor

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import exit.ExitViewModel
import ixvelio.app.remove.MiscJobs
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

    @After
    fun stop() = MiscJobs.finish()

    @Test
    fun switchStoresSuperErase() {
        val app = MiscJobs.app
        val screen = Robolectric.buildActivity(EditorSettingActivity::class.java, Intent(app, EditorSettingActivity::class.java)).setup().get()
        MiscJobs.idleUntil(1_000)
        assertFalse(runBlocking { ExitViewModel.isSuperEraseStored() })

        val switch = MiscJobs.composeNodes(screen).first { SemanticsProperties.ToggleableState in it.config }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        MiscJobs.idleUntil(500)
        assertTrue(runBlocking { ExitViewModel.isSuperEraseStored() })
    }
}

package ixvelio.app.remove.melvovan.screen.editor.main

import android.view.View
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayerEditorActivityTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun templateOpensAsLayersAndDoneSavesTheComposition() {
        val activity = LayerJobKit.openEditor()

        val layer = activity.layerItems.single()
        assertTrue(layer is EditorMenuImageItem)
        assertNotNull(activity.previewView.layerContainerView.findViewById<View>(layer.layerId))

        activity.findViewById<View>(R.id.main_menu_done)!!.performClick()
        JobTests.idleUntil(500)
        assertTrue(activity.viewModel2.savedStates.contains(activity.viewModel2.history.currentState()))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

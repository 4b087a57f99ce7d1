package ixvelio.app.remove.melvovan.screen.editor.main

import android.view.View
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import org.junit.After
import org.junit.Assert.assertEquals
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
class LayerEditorActivityTest {

    @Before
    fun start() = LayerJobKit.startBackend()

    @After
    fun stop() = LayerJobKit.stopAll()

    @Test
    fun templateOpensAsLayersAndDoneSavesTheComposition() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = LayerEditorActivity.newIntent(context, LayerJobKit.template(context), false, false)
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        LayerJobKit.idle(3_000) { activity.layerItems.isNotEmpty() }

        val layer = activity.layerItems.single()
        assertTrue(layer is EditorMenuImageItem)
        assertNotNull(activity.previewView.layerContainerView.findViewById<View>(layer.layerId))

        activity.findViewById<View>(R.id.main_menu_done)!!.performClick()
        LayerJobKit.idle(500)
        assertTrue(activity.viewModel2.savedStates.contains(activity.viewModel2.history.currentState()))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

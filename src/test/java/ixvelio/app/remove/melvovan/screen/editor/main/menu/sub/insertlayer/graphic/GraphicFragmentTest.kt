package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GraphicFragmentTest {

    @Before
    fun start() = LayerJobKit.startBackend()

    @After
    fun stop() = LayerJobKit.stopAll()

    @Test
    fun graphicPickedInTheInsertSheetIsAddedAsALayer() {
        val app = RuntimeEnvironment.getApplication()
        val intent = LayerEditorActivity.newIntent(app, LayerJobKit.template(app), false, false)
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        LayerJobKit.idle(5_000) { activity.layerItems.isNotEmpty() }
        val before = activity.layerItems.size

        val sheet = LayerJobKit.openInsertTab(activity, InsertLayerTab.GRAPHIC)
        val graphics = { activity.supportFragmentManager.fragments.filterIsInstance<GraphicFragment>().first().view as androidx.recyclerview.widget.RecyclerView }
        LayerJobKit.idle(10_000) { graphics().childCount > 0 }

        graphics().getChildAt(0).performClick()
        LayerJobKit.idle(10_000) { activity.layerItems.size > before }

        val layer = activity.layerItems.filterIsInstance<EditorMenuImageItem>().single { it.isGraphic }
        assertNotNull(activity.previewView.layerContainerView.findViewById<View>(layer.layerId))
        assertTrue(!sheet.isAdded)
    }
}

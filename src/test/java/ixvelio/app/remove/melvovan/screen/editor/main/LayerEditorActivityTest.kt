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
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun morePopupBringsALayerToFrontAndSendsItToBack() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val template = LayerJobKit.template(context).let { it.copy(concepts = it.concepts + it.concepts[0].copy(id = "c2")) }
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, LayerEditorActivity.newIntent(context, template, false, false)).setup().get()
        LayerJobKit.idle(3_000) { activity.layerItems.size == 2 }
        val container = activity.previewView.layerContainerView
        val layerId = activity.layerItems.last().layerId

        // The back layer's menu (as a tap on it shows it), its more button, then an item of the popup.
        fun popupClick(item: Int) {
            activity.previewView.showObjectMenu(container.findViewById<View>(layerId)!!)
            activity.previewView.binding.menuMore.performClick()
            shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(item)!!.performClick()
            LayerJobKit.idle(300)
        }
        popupClick(R.id.tv_bring_front)
        assertEquals(layerId, activity.layerItems.first().layerId)
        assertEquals(layerId, container.getChildAt(container.childCount - 1).id)
        popupClick(R.id.tv_bring_back)
        assertEquals(layerId, activity.layerItems.last().layerId)
        assertEquals(layerId, container.getChildAt(1).id)
    }
}

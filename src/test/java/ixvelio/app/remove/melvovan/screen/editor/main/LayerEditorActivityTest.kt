package ixvelio.app.remove.melvovan.screen.editor.main

import android.view.View
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun morePopupBringsALayerToFrontAndSendsItToBack() {
        val activity = LayerJobKit.openEditor()
        val container = activity.previewView.layerContainerView
        val layerId = activity.layerItems.single().layerId

        // The layer's menu (as a tap on it shows it), its more button, then an item of the popup.
        fun popupClick(item: Int) {
            activity.previewView.showObjectMenu(container.findViewById<View>(layerId)!!)
            activity.previewView.binding.menuMore.performClick()
            shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(item)!!.performClick()
            JobTests.idleUntil(300)
        }
        // Its duplicate comes in front of it; bring to front puts it back on top, send to back under the copy.
        popupClick(R.id.tv_duplicate)
        assertEquals(layerId, activity.layerItems.last().layerId)
        popupClick(R.id.tv_bring_front)
        assertEquals(layerId, activity.layerItems.first().layerId)
        assertEquals(layerId, container.getChildAt(container.childCount - 1).id)
        popupClick(R.id.tv_bring_back)
        assertEquals(layerId, activity.layerItems.last().layerId)
        assertEquals(layerId, container.getChildAt(1).id)
    }
}

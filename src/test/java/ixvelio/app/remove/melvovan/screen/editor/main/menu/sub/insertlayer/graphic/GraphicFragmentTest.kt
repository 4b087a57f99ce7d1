/*
 * Checks that tapping the first graphic in the insert sheet's graphic tab adds one image layer
 * marked as a graphic and closes the sheet. The editor is opened and its layer count recorded,
 * then the tab is opened. The test then waits in turn for the graphic list to show rows, for the
 * layer count to grow, and for the new layer's preview view to hold a bitmap. Each test runs
 * between startBackend and stopAll.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import app.layer.preview.LayerWrapperView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GraphicFragmentTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun graphicPickedInTheInsertSheetIsAddedAsALayer() {
        val activity = LayerJobKit.openEditor()
        // Counted before the tab opens, so the later wait for a larger count catches the layer the
        // click adds.
        val before = activity.layerItems.size

        val sheet = LayerJobKit.openInsertTab(activity, InsertLayerTab.GRAPHIC)
        // A lambda rather than a value, so the fragment and its view are looked up again on every
        // poll instead of being captured once; a view that is not a RecyclerView throws
        // ClassCastException here.
        val graphics = { activity.supportFragmentManager.fragments.filterIsInstance<GraphicFragment>().first().view as androidx.recyclerview.widget.RecyclerView }
        JobTests.idleUntil(10_000) { graphics().childCount > 0 }

        graphics().getChildAt(0).performClick()
        JobTests.idleUntil(10_000) { activity.layerItems.size > before }

        // single fails if no layer, or more than one, has isGraphic set, so the click must leave
        // exactly one graphic layer.
        val layer = activity.layerItems.filterIsInstance<EditorMenuImageItem>().single { it.isGraphic }
        // The graphic at its web address is drawn in the preview.
        assertTrue(JobTests.idleUntil(10_000) { activity.previewView.layerContainerView.findViewById<LayerWrapperView>(layer.layerId)?.bitmap != null })
        // The sheet returned by openInsertTab must no longer be attached once the graphic is
        // picked.
        assertTrue(!sheet.isAdded)
    }
}

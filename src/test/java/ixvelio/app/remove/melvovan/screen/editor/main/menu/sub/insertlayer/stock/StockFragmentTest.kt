/*
 * Checks that a photo found by a text search in the insert sheet's stock tab becomes exactly one
 * new image layer, and that the sheet then closes. The layer's uri must equal the picked photo's
 * url, and its preview view must get a bitmap. The query is typed into the search view's second
 * child and submitted as a search action. The test then waits for the photo grid to fill and
 * clicks its first row.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.layer.preview.LayerWrapperView
import ixvelio.app.remove.JobTests
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone tall enough for the photo grid under the search field in the half-open sheet.
@org.robolectric.annotation.Config(qualifiers = "w411dp-h915dp")
class StockFragmentTest {

    @Before fun start() = JobTests.startBackend()
    @After fun stop() = JobTests.stopAll()

    @Test
    fun searchedStockPhotoIsAddedAsALayer() {
        val activity = LayerJobKit.openEditor()
        val sheet = LayerJobKit.openInsertTab(activity, ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab.STOCK)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StockFragment>().first()
        // Counted after the tab opens but before the search, so the equality check below expects
        // the click to add one layer and no more.
        val before = activity.layerItems.size

        // Child index 1 of the search view is cast to EditText; any other child order throws
        // ClassCastException here.
        val query = fragment.binding.searchView.getChildAt(1) as EditText
        query.setText("sky")
        // Sends the same editor action the keyboard's search key does, which is what starts the
        // search.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        JobTests.idleUntil(10_000) { fragment.binding.rcvPhoto.childCount > 0 }
        // The message carries the view model's selected value and the controller's items, so a
        // failed search shows what was loaded.
        assertTrue("found ${fragment.viewModel.selected.value} shown ${fragment.photoController.items}", fragment.binding.rcvPhoto.childCount > 0)
        // Read before the click: the first controller item is taken as the one behind child 0, and
        // its url identifies the new layer afterwards.
        val picked = fragment.photoController.items.first()
        fragment.binding.rcvPhoto.getChildAt(0).performClick()
        JobTests.idleUntil(10_000) { activity.layerItems.size > before }

        assertEquals(before + 1, activity.layerItems.size)
        // Compared as strings, since the layer holds a Uri while the item holds a url string.
        val layer = activity.layerItems.filterIsInstance<EditorMenuImageItem>().first { it.uri.toString() == picked.url }
        assertTrue(!sheet.isAdded)
        // The photo at its web address is drawn in the preview.
        assertTrue(JobTests.idleUntil(10_000) { activity.previewView.layerContainerView.findViewById<LayerWrapperView>(layer.layerId)?.bitmap != null })
    }
}

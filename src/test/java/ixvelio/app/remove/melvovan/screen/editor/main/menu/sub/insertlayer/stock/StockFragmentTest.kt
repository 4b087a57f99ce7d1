package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerJobKit
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import org.junit.After
import org.junit.Assert.assertEquals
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
// A phone tall enough for the photo grid under the search field in the half-open sheet.
@org.robolectric.annotation.Config(qualifiers = "w411dp-h915dp")
class StockFragmentTest {

    @Before
    fun start() = LayerJobKit.startBackend()

    @After
    fun stop() = LayerJobKit.stopAll()

    @Test
    fun searchedStockPhotoIsAddedAsALayer() {
        val app = RuntimeEnvironment.getApplication()
        val intent = LayerEditorActivity.newIntent(app, LayerJobKit.template(app), false, false)
        val activity = Robolectric.buildActivity(LayerEditorActivity::class.java, intent).setup().get()
        val stock = { activity.supportFragmentManager.fragments.filterIsInstance<StockFragment>().firstOrNull() }
        LayerJobKit.idle(5_000) { activity.layerItems.isNotEmpty() }
        val sheet = LayerJobKit.openInsertTab(activity, ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab.STOCK)
        val fragment = stock()!!
        val before = activity.layerItems.size

        val query = LayerJobKit.find(fragment.binding.searchView, EditText::class.java).single()
        query.setText("sky")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        LayerJobKit.idle(10_000) { fragment.binding.rcvPhoto.childCount > 0 }
        assertTrue("found ${fragment.viewModel.selected.value} shown ${fragment.photoController.items}", fragment.binding.rcvPhoto.childCount > 0)
        val picked = fragment.photoController.items.first()
        fragment.binding.rcvPhoto.getChildAt(0).performClick()
        LayerJobKit.idle(10_000) { activity.layerItems.size > before }

        assertEquals(before + 1, activity.layerItems.size)
        val layer = activity.layerItems.filterIsInstance<EditorMenuImageItem>().first { it.uri.toString() == picked.url }
        assertTrue(!sheet.isAdded)
        assertTrue(activity.previewView.layerContainerView.findViewById<android.view.View>(layer.layerId) != null)
    }
}

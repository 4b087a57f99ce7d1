/*
 * Turns the insert sheet into a background replacer: it shows COLLECTION, GALLERY and STOCK tabs,
 * always uses the replace-background wording whatever KEY_NEW_LAYER holds, and posts the pick
 * under "BACKGROUND_REQUEST_KEY" instead of REQUEST_KEY.
 */
package editor.insertlayer.sheet

import android.os.Parcelable

import androidx.core.os.bundleOf

import androidx.fragment.app.setFragmentResult

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab

class ReplaceBackgroundSheet : InsertLayerSheet() {

    /**
     * The default GALLERY source opens at index 1 here.
     */
    private val replaceTabs = listOf(InsertLayerTab.COLLECTION, InsertLayerTab.GALLERY, InsertLayerTab.STOCK)

    override fun getTitle() = getString(R.string.common_replace_background)

    override fun getStockTitle() = viewModel.stockTitleFlow.value.takeIf { !it.isNullOrEmpty() }
        ?: getString(R.string.insert_layer_replace_stock_title)

    override fun getTabs() = replaceTabs

    override fun getActionName() = "REPLACE_BACKGROUND"

    override fun sendResult(data: Parcelable) {
        setFragmentResult(
            "BACKGROUND_REQUEST_KEY",
            bundleOf("data" to data)
        )
    }
}

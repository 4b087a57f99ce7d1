/*
 * Turns a stock photo into a new layer. It builds a menu item for the current aspect ratio with a
 * fresh view id, and uses "Unsplash" as the title when the item's title is null, empty or blank.
 * The uri is passed through uploadIfLocal before the layer is added. If building the item or that
 * call yields null, nothing is added.
 */
package app.editor.background

import android.view.View
import app.editor.util.createStockMenuItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

suspend fun insertStockPhoto(
    stockItem: StockPhotoItem,
    activity: LayerEditorActivity,
) {
    val aspectRatio = activity.aspectRatio
    val item = createStockMenuItem(
        stockItem = stockItem,
        aspectRatio = aspectRatio,
        id = View.generateViewId(),
    )?.let { itemResult ->
        val title = itemResult.title
        val displayTitle = if (title.isNullOrEmpty() || title.isBlank()) {
            "Unsplash"
        } else {
            title
        }
        val uri = activity.viewModel2.uploadIfLocal(itemResult.uri) ?: return
        itemResult.copy(uri = uri, title = displayTitle)
    } ?: return
    activity.addLayerItemOptional(item)
}

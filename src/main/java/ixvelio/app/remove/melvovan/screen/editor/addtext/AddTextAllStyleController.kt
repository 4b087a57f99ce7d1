/*
 * Builds one AddTextAllStyleItemModel per text item, keyed by the item's id and marked selected
 * when that id equals selectedId. A tap sets selectedId, which requests a rebuild through the
 * observer, and then passes the item to callbacks.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.View

import com.airbnb.epoxy.EpoxyController

import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

class AddTextAllStyleController : EpoxyController() {
    var items: List<TextItem> by AddTextAllStyleRebuildObserver(this, emptyList())
    var selectedId: String? by AddTextAllStyleRebuildObserver(this, null)
    var callbacks: ((TextItem) -> Unit)? by AddTextAllStyleRebuildObserver(this, null)

    override fun buildModels() {
        items.forEach { item ->
            val model = AddTextAllStyleItemModel()
            model.id(item.id)
            model.item(item)
            model.itemSelected(item.id == selectedId)
            model.clickListener(View.OnClickListener { view ->
                selectedId = item.id
                callbacks?.invoke(item)
            })
            // Each style item takes a single span
            model.spanSizeOverride { totalSpanCount, position, itemCount -> 1 }
            model.addTo(this)
        }
    }
}

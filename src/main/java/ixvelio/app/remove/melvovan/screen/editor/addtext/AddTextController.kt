/*
 * Builds one AddTextAllStyleItemModel per text item, followed by a single trailing "item_more"
 * entry whose tap calls seeAllCallback. A tap on an item sets selectedId, which requests a
 * rebuild, and then invokes callbacks. No span override is set here, so each item keeps the
 * model's full-row span.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.View

import com.airbnb.epoxy.EpoxyController

import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

class AddTextController :
    EpoxyController() {
    var items: List<TextItem> by AddTextRebuildObserver(this, emptyList())
    var selectedId: String? by AddTextRebuildObserver(this, null)
    var callbacks: ((TextItem) -> Unit)? by AddTextRebuildObserver(this, null)
    var seeAllCallback: (() -> Unit)? by AddTextRebuildObserver(this, null)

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
            model.addTo(this)
        }
        // The "more" entry is always added last, even when items is empty, so the list is never
        // empty.
        val moreModel = AddTextMoreItemModel()
        moreModel.id("item_more")
        moreModel.onClickListener(View.OnClickListener { view ->
            seeAllCallback?.invoke()
        })
        moreModel.addTo(this)
    }
}

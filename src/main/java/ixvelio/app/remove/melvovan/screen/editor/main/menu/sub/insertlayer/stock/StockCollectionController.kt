/*
 * Turns the current list of stock collections into one StockCollectionItemViewModel each, keyed by
 * the item's id. A tap on any row is routed to callback with that row's item; a null callback
 * makes taps do nothing.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.screen.picker.PickerItemsDelegate
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem

class StockCollectionController : EpoxyController() {

  var items: List<StockCollectionItem> by PickerItemsDelegate(this)
  var callback: ((stockCollectionItem: StockCollectionItem) -> Unit)? = null

  override fun buildModels() {
    items.forEach { item ->
      val model = StockCollectionItemViewModel()
      model.id(item.id)
      // StockCollectionItemViewModel.addTo throws when bit 0 is clear, and add passes the model
      // through addTo, so the bit must be set with item.
      model.assignedAttributes.set(0)
      model.item = item
      val clickListener =
        OnModelClickListener<StockCollectionItemViewModel, StockCollectionItemView> { _, _, _, _ ->
          callback?.invoke(item)
        }
      model.clickListener = WrappedEpoxyModelClickListener(clickListener)
      model.spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback { totalSpanCount, _, _ ->
        totalSpanCount / spanCount
      })
      add(model)
    }
  }

}

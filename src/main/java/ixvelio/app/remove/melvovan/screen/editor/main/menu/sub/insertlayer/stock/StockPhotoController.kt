/*
 * Builds one StockPhotoItemModel per stock photo, using the item's id as the model id and a click
 * listener that hands that photo to callback.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.screen.picker.PickerItemsDelegate
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem

class StockPhotoController : EpoxyController() {

  var items: List<StockPhotoItem> by PickerItemsDelegate(this)
  var callback: ((stockPhotoItem: StockPhotoItem) -> Unit)? = null

  override fun buildModels() {
    items.forEach { item ->
      val model = StockPhotoItemModel()
      model.id(item.id)
      model.assignedAttributes.set(0)
      model.item = item
      val clickListener =
        OnModelClickListener<StockPhotoItemModel, StockPhotoItemView> { _, _, _, _ ->
          callback?.invoke(item)
        }
      model.clickListener = WrappedEpoxyModelClickListener(clickListener)
      // Integer division sizes each cell: totalSpanCount 4 with spanCount 2 gives 2 spans, and a
      // totalSpanCount below spanCount gives 0.
      model.spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback { totalSpanCount, _, _ ->
        totalSpanCount / spanCount
      })
      add(model)
    }
  }

}

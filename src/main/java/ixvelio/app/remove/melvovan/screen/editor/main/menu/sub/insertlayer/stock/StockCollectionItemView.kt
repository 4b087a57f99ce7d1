/*
 * Row view for a stock collection. It inflates its layout into itself and keeps the bound item and
 * click listener as plain fields, which StockCollectionItemViewModel sets in bind and reads in
 * handlePostBind.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.StockCollectionItemViewBinding
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem

class StockCollectionItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

  /**
   * Reading item before bind sets it throws UninitializedPropertyAccessException.
   */
  lateinit var item: StockCollectionItem

  var clickListener: OnClickListener? = null

  val binding: StockCollectionItemViewBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.stock_collection_item_view, this)
    binding = StockCollectionItemViewBinding.bind(this)
  }

}

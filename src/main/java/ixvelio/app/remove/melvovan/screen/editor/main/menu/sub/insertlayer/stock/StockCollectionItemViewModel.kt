/*
 * Epoxy model for a stock collection row. bind stores the item and click listener on the
 * StockCollectionItemView. handlePostBind then fills the title, loads previewUrl with Coil using
 * the placeholder for both loading and failure, and sets the listener on the view. equals and
 * hashCode compare the item and only whether a listener exists, which lets Epoxy skip rebinding
 * unchanged rows.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import android.view.ViewGroup
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import java.util.BitSet
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem

class StockCollectionItemViewModel :
  EpoxyModel<StockCollectionItemView>(), GeneratedModel<StockCollectionItemView> {

  @JvmField
  var item: StockCollectionItem? = null

  @JvmField
  val assignedAttributes = BitSet(2)

  @JvmField
  var clickListener: WrappedEpoxyModelClickListener<StockCollectionItemViewModel, StockCollectionItemView>? = null

  override fun handlePostBind(view: StockCollectionItemView, position: Int) {
    // Epoxy's validation compares the model's current hashCode with the one taken when it was
    // added. Changing item, or whether a listener exists, during bind makes this throw.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    val binding = view.binding
    // view.item was set by bind, which Epoxy runs before this method.
    binding.tvTitle.text = view.item.title
    val image = binding.image
    image.load(view.item.previewUrl) {
      placeholder(R.drawable.ic_image_place_holder)
      error(R.drawable.ic_image_place_holder)
    }
    view.setOnClickListener(view.clickListener)
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: StockCollectionItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    if (!assignedAttributes.get(0)) {
      throw IllegalStateException("A value is required for setItem")
    }
  }

  override fun bind(view: StockCollectionItemView) {
    view.clickListener = clickListener
    view.item = item!!
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is StockCollectionItemViewModel) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (item != other.item) {
      return false
    }
    return (clickListener == null) == (other.clickListener == null)
  }

  /**
   * When the recycled view last showed another StockCollectionItemViewModel, only fields that
   * differ are reassigned. A previous model with an equal item and a listener leaves the view
   * untouched.
   */
  override fun bind(view: StockCollectionItemView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is StockCollectionItemViewModel) {
      view.clickListener = clickListener
      view.item = item!!
    } else {
      if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
        view.clickListener = clickListener
      }
      if (item != previouslyBoundModel.item) {
        view.item = item!!
      }
    }
  }

  override fun buildView(parent: ViewGroup): View {
    val context = parent.context
    val view = StockCollectionItemView(context, null)
    view.layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    return view
  }

  override fun hashCode(): Int {
    val result = super.hashCode() * 28629151
    // A null item adds 0 and the listener counts as 1 or 0, matching the nullity check in equals.
    return (result + (item?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
  }

  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    return totalSpanCount
  }

  override fun getViewType(): Int {
    return 0
  }

  override fun id(id: Long): EpoxyModel<StockCollectionItemView> {
    super.id(id)
    return this
  }

  /**
   * Drops the view's reference to the listener once Epoxy releases the row.
   */
  override fun unbind(view: StockCollectionItemView) {
    view.clickListener = null
  }

  override fun toString(): String {
    return "StockCollectionItemViewModel_{item_StockCollectionItem=$item" +
      ", clickListener_OnClickListener=$clickListener}" + super.toString()
  }

}

/*
 * Binds one StockPhotoItem and an optional click listener onto a StockPhotoItemView created in
 * code. Epoxy calls handlePreBind, then bind, then handlePostBind, which runs the view's bind once
 * all props are set. addTo refuses a model whose item was never recorded as set. When the previous
 * model is also a StockPhotoItemModel, the two-argument bind pushes only the fields that differ.
 * equals, hashCode and that bind all compare the listener only by presence.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import java.util.BitSet
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem

/**
 * Epoxy model for one stock photo tile. item is required and clickListener is optional.
 */
class StockPhotoItemModel :
  EpoxyModel<StockPhotoItemView>(), GeneratedModel<StockPhotoItemView> {

  @JvmField
  var item: StockPhotoItem? = null

  @JvmField
  val assignedAttributes = BitSet(2)

  @JvmField
  var clickListener: WrappedEpoxyModelClickListener<StockPhotoItemModel, StockPhotoItemView>? = null

  /** Runs the view's AfterPropsSet once every prop is in place. */
  override fun handlePostBind(view: StockPhotoItemView, position: Int) {
    // Throws if a prop changed while the view was being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    view.bind()
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: StockPhotoItemView, position: Int) {
    // Catches changes made after the model was added but before it was bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    // A model added without item fails here instead of at bind time.
    if (!assignedAttributes.get(0)) {
      throw IllegalStateException("A value is required for setItem")
    }
  }

  override fun bind(view: StockPhotoItemView) {
    view.clickListener = clickListener
    // The `!!` throws if item is null; addTo has already required it.
    view.item = item!!
  }

  /**
   * Copies only the changed fields. After a model of another type, all fields are set. Listeners
   * are compared only by presence.
   */
  override fun bind(view: StockPhotoItemView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is StockPhotoItemModel) {
      bind(view)
      return
    }
    // Two non-null listeners count as the same, so a new listener object alone does not reach the
    // view.
    if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
      view.clickListener = clickListener
    }
    // item is compared with equals, so an equal but distinct item is not pushed again.
    if (item != previouslyBoundModel.item) {
      view.item = item!!
    }
  }

  override fun buildView(parent: ViewGroup): View {
    val view = StockPhotoItemView(parent.context, null)
    view.layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    return view
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StockPhotoItemModel) return false
    if (!super.equals(other)) return false
    if (item != other.item) return false
    return (clickListener == null) == (other.clickListener == null)
  }

  override fun hashCode(): Int {
    // Folds in item and the listener's presence, matching equals.
    val result = super.hashCode() * 28629151
    return (result + (item?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
  }

  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  override fun getViewType(): Int = 0

  override fun id(id: Long): EpoxyModel<StockPhotoItemView> {
    // Overridden only to return this model.
    super.id(id)
    return this
  }

  /** Clears the listener when the view is recycled. */
  override fun unbind(view: StockPhotoItemView) {
    // Only the listener is cleared; item stays on the view until the next bind.
    view.clickListener = null
  }

  override fun toString(): String =
    "StockPhotoItemModel{item=$item, clickListener=$clickListener}" + super.toString()
}

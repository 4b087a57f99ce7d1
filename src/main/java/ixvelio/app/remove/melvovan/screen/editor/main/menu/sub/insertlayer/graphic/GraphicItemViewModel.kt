/*
 * Epoxy model for one graphic thumbnail row. bind copies url, requirePro and the click listener
 * onto a GraphicItemView, and handlePostBind then reads them back from the view to load the image
 * with Coil, show or hide the pro badge and attach the listener. addTo rejects the model unless
 * bit 0 of assignedAttributes marks url as set. equals and hashCode cover the same three fields so
 * Epoxy can diff rebuilt models.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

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

class GraphicItemViewModel : EpoxyModel<GraphicItemView>(), GeneratedModel<GraphicItemView> {

  @JvmField
  var url: String? = null

  @JvmField
  val assignedAttributes = BitSet(3)

  @JvmField
  var requirePro = false

  @JvmField
  var clickListener: WrappedEpoxyModelClickListener<GraphicItemViewModel, GraphicItemView>? = null

  override fun handlePostBind(view: GraphicItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    val binding = view.binding
    binding.image.load(view.url) {
      placeholder(R.drawable.ic_image_place_holder)
      error(R.drawable.ic_image_place_holder)
    }
    binding.ivPro.visibility = if (view.requirePro) View.VISIBLE else View.GONE
    view.setOnClickListener(view.clickListener)
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: GraphicItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    if (!assignedAttributes.get(0)) {
      throw IllegalStateException("A value is required for setUrl")
    }
  }

  override fun bind(view: GraphicItemView) {
    view.requirePro = requirePro
    view.clickListener = clickListener
    // Throws NullPointerException if url is still null. A model that passed addTo had bit 0 set
    // alongside url.
    view.url = url!!
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is GraphicItemViewModel) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (url != other.url) {
      return false
    }
    if (requirePro != other.requirePro) {
      return false
    }
    // Listeners count only as present or absent, so a fresh listener object made on each rebuild
    // does not make an otherwise equal model differ.
    return (clickListener == null) == (other.clickListener == null)
  }

  /**
   * Partial rebind for a recycled view. When the previous model was also a GraphicItemViewModel,
   * only changed fields are pushed: a model differing only in requirePro touches just
   * view.requirePro. Any other previous model gets all three fields.
   */
  override fun bind(view: GraphicItemView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is GraphicItemViewModel) {
      view.requirePro = requirePro
      view.clickListener = clickListener
      view.url = url!!
    } else {
      if (requirePro != previouslyBoundModel.requirePro) {
        view.requirePro = requirePro
      }
      if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
        view.clickListener = clickListener
      }
      if (url != previouslyBoundModel.url) {
        view.url = url!!
      }
    }
  }

  override fun buildView(parent: ViewGroup): View {
    val context = parent.context
    val view = GraphicItemView(context, null)
    view.layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    return view
  }

  override fun hashCode(): Int {
    // Uses the same fields as equals, with the listener folded in as 1 or 0; a null url
    // contributes 0.
    val result = super.hashCode() * 28629151
    return ((result + (url?.hashCode() ?: 0)) * 31 + (if (requirePro) 1 else 0)) * 31 +
      (if (clickListener != null) 1 else 0)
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

  override fun id(id: Long): EpoxyModel<GraphicItemView> {
    super.id(id)
    return this
  }

  override fun unbind(view: GraphicItemView) {
    view.clickListener = null
  }

  override fun toString(): String {
    return "GraphicItemViewModel_{url_String=$url, requirePro_Boolean=$requirePro" +
      ", clickListener_OnClickListener=$clickListener}" + super.toString()
  }

}

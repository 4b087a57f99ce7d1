/*
 * Epoxy model for a card built in code from the add_color_item_view layout, which forwards taps to
 * clickListener. buildView creates and styles the card, bind and unbind copy clickListener onto
 * it, and equals and hashCode look only at whether a listener is set, so a diff counts two models
 * as changed only when one has a listener and the other has none. The pre-bind and post-bind
 * checks make Epoxy fail if the model's state changes after it was added to a controller.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R

class AddColorItemViewModel : EpoxyModel<AddColorItemView>(), GeneratedModel<AddColorItemView> {

  var clickListener: View.OnClickListener? = null

  override fun id(id: CharSequence?): AddColorItemViewModel {
    super.id(id)
    return this
  }

  /**
   * onMutation runs before the field is written so Epoxy can refuse the edit when this model has
   * already been added to a controller.
   */
  fun onClick(listener: View.OnClickListener?): AddColorItemViewModel {
    onMutation()
    clickListener = listener
    return this
  }

  override fun handlePostBind(view: AddColorItemView, position: Int) {
    // Runs after bind, so the view's own itemClickListener is the last listener passed to
    // setOnClickListener.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    view.setOnClickListener(view.itemClickListener)
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: AddColorItemView, position: Int) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
  }

  override fun bind(view: AddColorItemView) {
    view.setClickListener(clickListener)
  }

  /**
   * The listener is reapplied only when the old and new models differ in whether they have one;
   * swapping one non-null listener for another leaves the earlier one on the view, in line with
   * equals.
   */
  override fun bind(view: AddColorItemView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is AddColorItemViewModel) {
      view.setClickListener(clickListener)
    } else if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
      view.setClickListener(clickListener)
    }
  }

  /**
   * Clearing the listener means a recycled view holds no reference to this model's handler.
   */
  override fun unbind(view: AddColorItemView) {
    view.setClickListener(null)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is AddColorItemViewModel) {
      return false
    }
    var equals = super.equals(other)
    if (equals) {
      equals =
          ((clickListener == null) == (other.clickListener == null))
    }
    return equals
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // Adds 1 when a listener is set and 0 when it is not, so the hash agrees with equals, which
    // ignores which listener it is.
    result =
        28629151 * result +
            (if (clickListener != null)
                1
            else
                0)
    return result
  }

  override fun getDefaultLayout(): Int {
    // Views come only from buildView, so a layout resource is never valid here.
    throw UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.")
  }

  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    // Returning the full span count makes the item take a whole row in a grid.
    return totalSpanCount
  }

  override fun getViewType(): Int {
    return 0
  }

  override fun id(id: Long): EpoxyModel<AddColorItemView> {
    super.id(id)
    return this
  }

  override fun toString(): String {
    return ("AddColorItemViewModel_{" +
        "clickListener_OnClickListener=" +
        clickListener +
        "}" +
        super.toString())
  }

  override fun buildView(parent: ViewGroup): AddColorItemView {
    val ctx = parent.context
    val view = AddColorItemView(ctx, null)
    LayoutInflater.from(ctx).inflate(R.layout.add_color_item_view, view)
    // Fails at once, naming the resource, if the inflated layout has no image_view.
    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.image_view)
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image_view)}")
    view.setCardElevation(view.resources.getDimensionPixelSize(R.dimen.card_elevation_default).toFloat())
    view.radius = view.resources.getDimensionPixelSize(R.dimen.margin_3).toFloat()
    val outValue = TypedValue()
    // Resolves the theme's selectableItemBackground so the card shows touch feedback as its
    // foreground.
    ctx.theme.resolveAttribute(
        android.R.attr.selectableItemBackground,
        outValue,
        true
    )
    view.foreground = ContextCompat.getDrawable(ctx, outValue.resourceId)
    view.layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return view
  }
}

/*
 * An Epoxy model for EditorMainMenuItemTextView that holds locked, eyeShow, item and
 * clickListener. addTo refuses a model without an item. bind copies the fields onto the view,
 * either fully or only where they differ from the previous model. handlePostBind then draws from
 * the view's fields. equals and hashCode compare the listener only by whether it is present, so a
 * new listener instance alone does not count as a change.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import java.util.BitSet
import app.view.bindings.ViewBindings.applyTypeface
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

class EditorMainMenuItemTextViewModel : EpoxyModel<EditorMainMenuItemTextView>(),
  GeneratedModel<EditorMainMenuItemTextView> {
  /**
   * Only bit 2 is used here; it records whether item is currently non-null.
   */
  val assignedAttributes = BitSet(4)

  var locked = false

  var eyeShow = false

  var item: EditorMenuTextItem? = null
    set(value) {
      // Setting item back to null clears the bit, so a later addTo fails again.
      assignedAttributes.set(2, value != null)
      field = value
    }

  var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

  /**
   * Every value is read from the view rather than from this model, so this depends on bind having
   * run first for the same view.
   */
  override fun handlePostBind(view: EditorMainMenuItemTextView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

    view.binding.apply {
      (title as TextView).text = view.item.title
      (preview as TextView).applyTypeface(view.item.textItem.font, view.item.textItem.textStyle)
      (preview as TextView).setTextColor(
          if (view.item.textItem.textColor != -1) view.item.textItem.textColor else Color.LTGRAY
      )

      // The row, the lock icon and the eye icon share one listener, and onClick receives the
      // clicked view, which is how they can be told apart.
      view.setOnClickListener(view.clickListener)

      val lockResId = if (view.locked) R.drawable.ic_lock_black_24dp else R.drawable.ic_unlock_black_24dp
      (lockIcon as ImageView).setImageResource(lockResId)

      val eyeResId = if (view.eyeShow) R.drawable.ic_eye_show_black_24dp else R.drawable.ic_eye_hidden_black_24dp
      (eyeIcon as ImageView).setImageResource(eyeResId)

      (lockIcon as ImageView).setOnClickListener(view.clickListener)
      (eyeIcon as ImageView).setOnClickListener(view.clickListener)
    }
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: EditorMainMenuItemTextView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    // This check runs after super.addTo and addWithDebugValidation.
    if (!assignedAttributes.get(2)) {
      throw IllegalStateException("A value is required for setItem")
    }
  }

  override fun bind(view: EditorMainMenuItemTextView) {
    view.clickListener = clickListener
    view.eyeShow = eyeShow
    view.locked = locked
    // The !! throws NullPointerException if item was set to null after addTo.
    view.item = item!!
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is EditorMainMenuItemTextViewModel) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (locked != other.locked) {
      return false
    }
    if (eyeShow != other.eyeShow) {
      return false
    }
    if (item != other.item) {
      return false
    }
    // Listeners compare only by presence, so two models with different non-null listeners count as
    // equal.
    return (clickListener == null) == (other.clickListener == null)
  }

  override fun bind(view: EditorMainMenuItemTextView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is EditorMainMenuItemTextViewModel) {
      view.clickListener = clickListener
      view.eyeShow = eyeShow
      view.locked = locked
      view.item = item!!
    } else {
      // Because presence is all that is compared, replacing one non-null listener with another
      // leaves the view holding the old one.
      if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
        view.clickListener = clickListener
      }
      if (eyeShow != previouslyBoundModel.eyeShow) {
        view.eyeShow = eyeShow
      }
      if (locked != previouslyBoundModel.locked) {
        view.locked = locked
      }
      // Only the fields that changed are copied, yet handlePostBind redraws every part of the row
      // afterward.
      if (item != previouslyBoundModel.item) {
        view.item = item!!
      }
    }
  }

  override fun buildView(parent: ViewGroup): View {
    val view = EditorMainMenuItemTextView(parent.context, null)
    // The row fills the parent's width, and its height wraps its content.
    view.layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return view
  }

  override fun hashCode(): Int {
    // This folds in the same fields as equals, with the listener counted as 0 or 1, so models that
    // are equal get the same hash.
    val result = ((super.hashCode() * 28629151 + (if (locked) 1 else 0)) * 31 + (if (eyeShow) 1 else 0)) * 31
    return (result + (item?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
  }

  override fun getDefaultLayout(): Int {
    // The view is always built in code through buildView, so there is no layout resource to
    // return.
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    // Returning the full span count makes each row take a whole row in a grid.
    return totalSpanCount
  }

  override fun getViewType(): Int {
    return 0
  }

  override fun id(id: Long): EpoxyModel<EditorMainMenuItemTextView> {
    super.id(id)
    return this
  }

  override fun unbind(view: EditorMainMenuItemTextView) {
    // This clears only the view's field; listeners already set on the row and its icons stay until
    // the next handlePostBind.
    view.clickListener = null
  }

  override fun toString(): String {
    return "EditorMainMenuItemTextViewModel_{locked_Boolean=" + locked + ", eyeShow_Boolean=" + eyeShow +
        ", item_EditorMenuTextItem=" + item + ", clickListener_OnClickListener=" + clickListener + "}" +
        super.toString()
  }
}

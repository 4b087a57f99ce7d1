/*
 * Describes the wide gallery tile in an Epoxy list, whose only property is the click listener.
 * Nothing is required, so addTo adds debug validation but never throws. bind stores the listener
 * on LargePhotoPickerItemView, handlePostBind attaches it to the card, and unbind removes it.
 * onClick calls onMutation, so changing the listener after the model was added is caught by the
 * validate calls.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel

/**
 * Model for LargePhotoPickerItemView; like AddColorItemViewModel, it carries only the click listener.
 */
class LargePhotoPickerItemModel_ : EpoxyModel<LargePhotoPickerItemView>(), GeneratedModel<LargePhotoPickerItemView> {

    private var clickListener: View.OnClickListener? = null

    override fun id(id: CharSequence?): LargePhotoPickerItemModel_ {
        super.id(id)
        return this
    }

    override fun id(id: Long): LargePhotoPickerItemModel_ {
        super.id(id)
        return this
    }

    /**
     * The listener is stored as given, not wrapped, so it receives only the clicked View.
     */
    fun onClick(listener: View.OnClickListener?): LargePhotoPickerItemModel_ {
        onMutation()
        clickListener = listener
        return this
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun bind(view: LargePhotoPickerItemView) {
        view.clickListener = clickListener
    }

    /**
     * Writes the listener when the previous model was of another type, or when one of the two has
     * a listener and the other has none.
     */
    override fun bind(view: LargePhotoPickerItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is LargePhotoPickerItemModel_ ||
            (clickListener == null) != (previouslyBoundModel.clickListener == null)
        ) {
            view.clickListener = clickListener
        }
    }

    override fun handlePostBind(view: LargePhotoPickerItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: LargePhotoPickerItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * Clears the listener so a recycled tile keeps no click handler.
     */
    override fun unbind(view: LargePhotoPickerItemView) {
        view.clickListener = null
        view.setOnClickListener(null)
    }

    override fun buildView(parent: ViewGroup): LargePhotoPickerItemView {
        val view = LargePhotoPickerItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically."
        )
    }

    /**
     * Takes every span, so the tile fills the row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LargePhotoPickerItemModel_) return false
        if (!super.equals(other)) return false
        // Two tiles with the same base fields are equal whenever both have a listener or both lack
        // one.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // The listener adds 1 to the hash when set, matching the presence-only check in equals.
        return 28629151 * super.hashCode() + if (clickListener != null) 1 else 0
    }

    override fun toString(): String {
        return "LargePhotoPickerItemModel_{clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}

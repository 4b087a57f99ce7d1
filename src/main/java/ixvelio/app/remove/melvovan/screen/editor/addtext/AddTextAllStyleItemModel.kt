/*
 * An Epoxy model that binds a TextItem, a selected flag and a click listener to an
 * AddTextStyleItemView built in code. Each setter calls onMutation before changing its field, and
 * addTo rejects a model whose item was never set. When a view is rebound, the new model is
 * compared with the previous one so only changed fields reach the view. Equality and the hash
 * treat the listener only by whether it is null.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.View
import android.view.ViewGroup

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel

import java.util.BitSet

import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

class AddTextAllStyleItemModel :
    EpoxyModel<AddTextStyleItemView>(), GeneratedModel<AddTextStyleItemView> {

    var item: TextItem? = null

    // Bit 0 marks that the required item has been assigned
    val assignedAttributes = BitSet(3)

    var itemSelected: Boolean = false

    var clickListener: View.OnClickListener? = null

    fun item(item: TextItem): AddTextAllStyleItemModel {
        assignedAttributes.set(0)
        // onMutation comes before the field change, so Epoxy can reject a change made after the
        // model was added to a controller.
        onMutation()
        this.item = item
        return this
    }

    fun itemSelected(itemSelected: Boolean): AddTextAllStyleItemModel {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): AddTextAllStyleItemModel {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    /**
     * The validation runs first and confirms the model was not mutated during binding; then the
     * view's own bind runs with the fields already set.
     */
    override fun handlePostBind(objectToBind: AddTextStyleItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        objectToBind.bind()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: AddTextStyleItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position,
        )
    }

    /**
     * Throws IllegalStateException when item(...) was never called; the check runs after
     * super.addTo and the debug validation.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: AddTextStyleItemView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        // item is non-null here because addTo rejects any model without it.
        view.item = item!!
    }

    override fun bind(view: AddTextStyleItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is AddTextAllStyleItemModel) {
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.item = item!!
            return
        }

        // Two different non-null listeners count as equal, so the new one is not pushed to the
        // view; this matches equals, which compares only whether each listener is null.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }

        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.itemSelected = itemSelected
        }

        // The item is compared with TextItem's equals, and the view's item is replaced only when
        // the two differ.
        if (item != previouslyBoundModel.item) {
            view.item = item!!
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is AddTextAllStyleItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun buildView(parent: ViewGroup): View {
        return AddTextStyleItemView(parent.context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    override fun hashCode(): Int {
        // 31^5, the folded multiplier of the per-field hash steps
        val base = super.hashCode() * 28629151
        // For example, with a null item, itemSelected true and a listener set, the result is
        // (base*31 + 1)*31 + 1.
        return ((base + (item?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
            (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        // The view comes from buildView, so no layout resource is ever used.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // By default the item fills the whole row; a controller can override this per model.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): AddTextAllStyleItemModel {
        super.id(id)
        return this
    }

    override fun unbind(view: AddTextStyleItemView) {
        // Clearing the listener means a recycled view keeps no reference to this model's click
        // handler.
        view.clickListener = null
    }

    override fun toString(): String {
        return "AddTextAllStyleItemViewModel_{item_TextItem=" + item + ", itemSelected_Boolean=" + itemSelected +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}

/*
 * Describes one style cell for an Epoxy list, built in the shape of an Epoxy generated model for
 * AddTextStyleItemView. Epoxy calls handlePreBind, then bind, which copies item, itemSelected and
 * clickListener onto the view, then handlePostBind, which has the view apply them through
 * view.bind(). equals and hashCode let Epoxy diff models. The bind overload that takes the
 * previous model pushes only the fields that differ.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import java.util.BitSet
import android.view.View.OnClickListener as StyleClickListener
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/**
 * Model class specifying the [TextItem] for an [AddTextStyleItemView] instance
 */
class AddTextItemViewModel : EpoxyModel<AddTextStyleItemView>(), GeneratedModel<AddTextStyleItemView> {

    /**
     * Setting it, even to null, records bit 0 in assignedAttributes, which addTo checks. bind
     * reads it with !!, so a null item passes addTo but throws at bind.
     */
    var item: TextItem? = null
        set(value) {
            assignedAttributes.set(0)
            field = value
        }

    val assignedAttributes = BitSet(3)

    var itemSelected = false

    var clickListener: StyleClickListener? = null

    override fun handlePostBind(view: AddTextStyleItemView, position: Int) {
        view as AddTextStyleItemView
        // Throws if the model was changed after it was added to the controller, because Epoxy
        // models must stay fixed once added.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.bind()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: AddTextStyleItemView, position: Int) {
        view as AddTextStyleItemView
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * A model added without item ever being set throws IllegalStateException, after super.addTo
     * has already added it.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: AddTextStyleItemView) {
        view as AddTextStyleItemView
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.item = item!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is AddTextItemViewModel) {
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
        // The listener counts only by presence, so two models with different non-null listeners
        // are equal, and a listener change alone does not make Epoxy rebind.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun bind(view: AddTextStyleItemView, previousModel: EpoxyModel<*>) {
        view as AddTextStyleItemView
        if (previousModel !is AddTextItemViewModel) {
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.item = item!!
            return
        }
        // Same rule as equals: the listener is pushed only when it appears or disappears, so a new
        // non-null listener replacing another leaves the earlier one on the view.
        if ((clickListener == null) != (previousModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (itemSelected != previousModel.itemSelected) {
            view.itemSelected = itemSelected
        }
        if (item != previousModel.item) {
            view.item = item!!
        }
    }

    override fun buildView(viewGroup: ViewGroup): View {
        val view: View = AddTextStyleItemView(viewGroup.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    /**
     * Mixes the same fields that equals compares, with the listener as 1 or 0, so models that are
     * equal by equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result = (result + (item?.hashCode() ?: 0)) * 31 + if (itemSelected) 1 else 0
        result = result * 31 + if (clickListener != null) 1 else 0
        return result
    }

    /**
     * There is no layout resource; buildView creates the view in code with wrap-content margin
     * params.
     */
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically."
    )

    override fun getSpanSize(orientation: Int, position: Int, itemCount: Int): Int {
        return orientation
    }

    override fun getViewType(): Int = 0

    /**
     * Returns this so builder calls can chain.
     */
    override fun id(id: Long): EpoxyModel<AddTextStyleItemView> {
        super.id(id)
        return this
    }

    override fun unbind(view: AddTextStyleItemView) {
        view as AddTextStyleItemView
        view.clickListener = null
    }

    override fun toString(): String {
        return "AddTextItemViewModel_{" +
            "item_TextItem=" + item +
            ", itemSelected_Boolean=" + itemSelected +
            ", clickListener_OnClickListener=" + clickListener +
            "}" + super.toString()
    }

}

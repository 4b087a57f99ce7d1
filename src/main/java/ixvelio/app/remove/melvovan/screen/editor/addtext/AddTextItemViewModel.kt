package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.f0_2
import com.airbnb.epoxy.n0_2
import com.airbnb.epoxy.x_2
import java.util.BitSet
import listeners.StyleClickListener
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/**
 * Model class specifying the [TextItem] for an [AddTextStyleItemView] instance
 */
class AddTextItemViewModel : f0_2(), n0_2 {

    var item: TextItem? = null

    /**
     * Bit 0 marks that item was set, and c throws when it is clear. No other bit is read here.
     */
    val assignedAttributes = BitSet(3)

    var itemSelected = false

    var clickListener: StyleClickListener? = null

    /**
     * The u check runs before the view is rebound.
     */
    override fun a(position: Int, view: Any) {
        view as AddTextStyleItemView
        u(position, "The model was changed during the bind call.")
        view.bind()
    }

    override fun b(position: Int, view: Any) {
        view as AddTextStyleItemView
        u(
            position,
            "The model was changed between being added to the controller and being bound."
        )
    }

    override fun c(controller: x_2) {
        controller.addInternal(this)
        d(controller)
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    /**
     * Copies all state onto the view; item!! throws if item was never set.
     */
    override fun e(view: Any) {
        view as AddTextStyleItemView
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.item = item!!
    }

    /**
     * The click listener is compared only by presence. Replacing one non-null listener with
     * another counts as equal and causes no rebind.
     */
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
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Pushes only fields that changed from the previous model. Like equals, a swap between two
     * non-null listeners is not pushed.
     */
    override fun f(view: Any, previousModel: f0_2) {
        view as AddTextStyleItemView
        if (previousModel !is AddTextItemViewModel) {
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.item = item!!
            return
        }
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

    /**
     * The view is built in code with wrap-content margin params, so i has no layout resource and
     * throws.
     */
    override fun h(viewGroup: ViewGroup): View {
        val view: View = AddTextStyleItemView(viewGroup.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun hashCode(): Int {
        // Mixes the same fields that equals compares. The listener is reduced to a 0 or 1 flag so
        // that equal models hash alike.
        var result = super.hashCode() * 28629151
        result = (result + (item?.hashCode() ?: 0)) * 31 + if (itemSelected) 1 else 0
        result = result * 31 + if (clickListener != null) 1 else 0
        return result
    }

    override fun i(): Int = throw UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically."
    )

    override fun j(orientation: Int): Int {
        return orientation
    }

    override fun k(): Int = 0

    override fun l(id: Long): f0_2 {
        super.l(id)
        return this
    }

    /**
     * Clears the listener so an unbound view no longer holds the model's callback.
     */
    override fun t(view: Any) {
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

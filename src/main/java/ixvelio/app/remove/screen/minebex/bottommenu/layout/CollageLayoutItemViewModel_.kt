package ixvelio.app.remove.screen.minebex.bottommenu.layout

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.melvovan.data.template.Template
import java.util.BitSet

/**
 * Model for one CollageLayoutItemView, built in code. Both template and direction must be set before the model is added to a controller.
 */
class CollageLayoutItemViewModel_ : EpoxyModel<CollageLayoutItemView>(), GeneratedModel<CollageLayoutItemView> {
    private val assignedAttributes = BitSet(4)
    private var template: Template? = null
    private var direction: ShapeDirection? = null
    private var itemSelected: Boolean = false
    private var clickListener: View.OnClickListener? = null

    fun template(template: Template): CollageLayoutItemViewModel_ {
        assignedAttributes.set(0)
        onMutation()
        this.template = template
        return this
    }

    fun direction(direction: ShapeDirection): CollageLayoutItemViewModel_ {
        assignedAttributes.set(2)
        onMutation()
        this.direction = direction
        return this
    }

    fun itemSelected(itemSelected: Boolean): CollageLayoutItemViewModel_ {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): CollageLayoutItemViewModel_ {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    override fun id(id: CharSequence?): CollageLayoutItemViewModel_ {
        super.id(id)
        return this
    }

    override fun addTo(controller: EpoxyController) {
        // The model is added before the checks, so a missing value throws after the model is
        // already in the controller.
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes[0]) {
            throw IllegalStateException("A value is required for setTemplate")
        }
        if (!assignedAttributes[2]) {
            throw IllegalStateException("A value is required for setDirection")
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: CollageLayoutItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun bind(view: CollageLayoutItemView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.template = template!!
        view.direction = direction!!
    }

    /**
     * Pushes only the properties that changed. A previous model of any other type gets a full
     * bind. The listener is compared only by presence.
     */
    override fun bind(view: CollageLayoutItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is CollageLayoutItemViewModel_) {
            bind(view)
            return
        }
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.itemSelected = itemSelected
        }
        if (template != previouslyBoundModel.template) {
            view.template = template!!
        }
        if (direction != previouslyBoundModel.direction) {
            view.direction = direction!!
        }
    }

    /**
     * The item shows its selection through its selected state and takes the click listener.
     */
    override fun handlePostBind(view: CollageLayoutItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.isSelected = view.itemSelected
        view.setOnClickListener(view.clickListener)
    }

    override fun unbind(view: CollageLayoutItemView) {
        view.clickListener = null
    }

    override fun buildView(parent: ViewGroup): View {
        val view = CollageLayoutItemView(parent.context)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun getDefaultLayout(): Int {
        // The view comes from buildView, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getViewType(): Int = 0

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CollageLayoutItemViewModel_) return false
        if (!super.equals(other)) return false
        if (template != other.template) return false
        if (direction != other.direction) return false
        if (itemSelected != other.itemSelected) return false
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + (direction?.hashCode() ?: 0)
        result = 31 * result + (if (itemSelected) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    override fun toString(): String =
        "CollageLayoutItemViewModel_{template_Template=$template, direction_ShapeDirection=$direction, itemSelected_Boolean=$itemSelected, clickListener_OnClickListener=$clickListener}" +
            super.toString()
}

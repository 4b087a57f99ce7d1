package ixvelio.app.remove.screen.minebex.bottommenu.layout

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

/**
 * Model for one CollageRadioItemView, built in code. ratioItem must be set before the model is added to a controller.
 */
class CollageRadioItemViewModel_ : EpoxyModel<CollageRadioItemView>(), GeneratedModel<CollageRadioItemView> {
    private val assignedAttributes = BitSet(3)
    private var ratioItem: MineBexRatioItem? = null
    private var itemSelected: Boolean = false
    private var clickListener: View.OnClickListener? = null

    fun ratioItem(ratioItem: MineBexRatioItem): CollageRadioItemViewModel_ {
        assignedAttributes.set(0)
        onMutation()
        this.ratioItem = ratioItem
        return this
    }

    fun itemSelected(itemSelected: Boolean): CollageRadioItemViewModel_ {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): CollageRadioItemViewModel_ {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    override fun id(id: CharSequence?): CollageRadioItemViewModel_ {
        super.id(id)
        return this
    }

    override fun addTo(controller: EpoxyController) {
        // The model is added before the checks, so a missing value throws after the model is
        // already in the controller.
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes[0]) {
            throw IllegalStateException("A value is required for setRatioItem")
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: CollageRadioItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun bind(view: CollageRadioItemView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.ratioItem = ratioItem!!
    }

    /**
     * Pushes only the properties that changed. A previous model of any other type gets a full
     * bind. The listener is compared only by presence.
     */
    override fun bind(view: CollageRadioItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is CollageRadioItemViewModel_) {
            bind(view)
            return
        }
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.itemSelected = itemSelected
        }
        if (ratioItem != previouslyBoundModel.ratioItem) {
            view.ratioItem = ratioItem!!
        }
    }

    /**
     * The item shows its selection through its selected state and takes the click listener.
     */
    override fun handlePostBind(view: CollageRadioItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.isSelected = view.itemSelected
        view.setOnClickListener(view.clickListener)
    }

    override fun unbind(view: CollageRadioItemView) {
        view.clickListener = null
    }

    override fun buildView(parent: ViewGroup): View {
        val view = CollageRadioItemView(parent.context)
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
        if (other !is CollageRadioItemViewModel_) return false
        if (!super.equals(other)) return false
        if (ratioItem != other.ratioItem) return false
        if (itemSelected != other.itemSelected) return false
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (ratioItem?.hashCode() ?: 0)
        result = 31 * result + (if (itemSelected) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    override fun toString(): String =
        "CollageRadioItemViewModel_{ratioItem_MineBexRatioItem=$ratioItem, itemSelected_Boolean=$itemSelected, clickListener_OnClickListener=$clickListener}" +
            super.toString()
}

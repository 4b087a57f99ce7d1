/*
 * Binds one template cell by building TemplateListItemView in code and pushing the template, grid
 * column string, click listener and load-more callback into it. addTo refuses the model unless
 * bits 0 and 1 of assignedAttributes are set, and the Epoxy validation hooks around binding throw
 * if the model changes after being added. equals, hashCode and the partial bind compare item and
 * gridCol by value but compare the two callbacks only by whether they are null. Replacing one
 * non-null callback with another is therefore not seen as a change.
 */
package ixvelio.app.remove.melvovan.screen.home.list

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Epoxy model for [TemplateListItemView].
 */
class TemplateListItemModel : EpoxyModel<TemplateListItemView>(), GeneratedModel<TemplateListItemView> {

    @JvmField
    var item: Template? = null

    @JvmField
    var gridCol: String? = null

    // Bit 0: item set, bit 1: gridCol set
    @JvmField
    val assignedAttributes = BitSet(4)

    @JvmField
    var clickListener: View.OnClickListener? = null

    @JvmField
    var loadMore: (() -> Unit)? = null

    override fun handlePostBind(view: TemplateListItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // The view is told it is bound only after validation passes.
        view.notifyBound()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: TemplateListItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * The checks run after the model has joined the controller. gridCol is checked first, so with
     * neither bit set the gridCol message is the one thrown. Assigning the public fields directly
     * does not set these bits.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes.get(1)) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: TemplateListItemView) {
        view.setClickListener(clickListener)
        view.setGridCol(gridCol)
        view.setLoadMore(loadMore)
        // item is applied last, after the listeners and gridCol are already on the view.
        view.setItem(item)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TemplateListItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (gridCol != other.gridCol) {
            return false
        }
        if ((clickListener == null) != (other.clickListener == null)) {
            return false
        }
        return (loadMore == null) == (other.loadMore == null)
    }

    /**
     * Against an earlier TemplateListItemModel only changed values are pushed: if only gridCol
     * differs, just setGridCol runs. A callback is set again only when it switches between null
     * and non-null.
     */
    override fun bind(view: TemplateListItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is TemplateListItemModel) {
            view.setClickListener(clickListener)
            view.setGridCol(gridCol)
            view.setLoadMore(loadMore)
            view.setItem(item)
        } else {
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.setClickListener(clickListener)
            }
            if (gridCol != previouslyBoundModel.gridCol) {
                view.setGridCol(gridCol)
            }
            if ((loadMore == null) != (previouslyBoundModel.loadMore == null)) {
                view.setLoadMore(loadMore)
            }
            if (item != previouslyBoundModel.item) {
                view.setItem(item)
            }
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val view: View = TemplateListItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun hashCode(): Int {
        // Folds in the same facts equals compares, counting each callback as 1 or 0 by presence,
        // so models that are equal share a hash.
        val base = super.hashCode() * 28629151
        val withItem = (base + (item?.hashCode() ?: 0)) * 31
        return ((withItem + (gridCol?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)) * 31 + (if (loadMore != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        // Always throws; buildView creates the view in code instead of from a layout.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Any span-size lookup gets the full count, for example 2 of 2.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int = 0

    override fun id(id: Long): EpoxyModel<TemplateListItemView> {
        super.id(id)
        return this
    }

    /**
     * Only the callbacks are cleared; item and gridCol stay on the view until the next bind.
     */
    override fun unbind(view: TemplateListItemView) {
        view.setClickListener(null)
        view.setLoadMore(null)
    }

    override fun toString(): String {
        // loadMore is left out of the text.
        return "TemplateListItemViewModel_{item_Template=" + item + ", gridCol_String=" + gridCol +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}

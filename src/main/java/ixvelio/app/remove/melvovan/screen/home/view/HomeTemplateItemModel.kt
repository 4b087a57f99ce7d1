/*
 * Describes one template cell for an Epoxy list. It builds a HomeBackgroundView in code and pushes
 * four values into it: a Template, a grid column string, a click listener and a load-more
 * callback. The chained setters mark required values in assignedFlags and call onMutation, and
 * addTo rejects the model unless both the template and gridCol were set. On rebinding, only
 * properties that differ from the previous model are pushed again. Listeners count as different
 * only when one is null and the other is not, and equals and hashCode follow the same rule, so
 * Epoxy's diffing agrees with the partial bind.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.template.Template
import java.util.BitSet

open class HomeTemplateItemModel : EpoxyModel<HomeBackgroundView>(), GeneratedModel<HomeBackgroundView> {
    /**
     * Bit 0 records template and bit 1 records gridCol. The listener setters set no bit because
     * those values are optional.
     */
    val assignedFlags = BitSet(4)
    var template: Template? = null

    var gridCol: String? = null

    var clickListener: TemplateClickListener? = null

    var loadMore: (() -> Unit)? = null

    /**
     * The view is created in code with full width and wrapped height, which is why
     * getDefaultLayout has no layout resource to return.
     */
    override fun buildView(parent: ViewGroup): HomeBackgroundView {
        return HomeBackgroundView(parent.context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bind(view: HomeBackgroundView) {
        view.setClickListener(clickListener)
        // The !! cannot fail for a model that passed addTo, because addTo rejects an unset gridCol
        // or template.
        view.setGridCol(gridCol!!)
        view.setLoadMore(loadMore)
        view.setItem(template!!)
    }

    override fun bind(
        view: HomeBackgroundView,
        previouslyBoundModel: EpoxyModel<*>
    ) {
        if (previouslyBoundModel !is HomeTemplateItemModel) {
            view.setClickListener(clickListener)
            view.setGridCol(gridCol!!)
            view.setLoadMore(loadMore)
            view.setItem(template!!)
            return
        }
        // Listeners are compared only by null-ness. A new non-null listener that replaces an old
        // non-null one is therefore not pushed to the view.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.setClickListener(clickListener)
        }
        if (gridCol != previouslyBoundModel.gridCol) {
            view.setGridCol(gridCol!!)
        }
        if ((loadMore == null) != (previouslyBoundModel.loadMore == null)) {
            view.setLoadMore(loadMore)
        }
        // Template uses equals here, so an equal but distinct Template instance does not trigger
        // setItem again.
        if (template != previouslyBoundModel.template) {
            view.setItem(template!!)
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: HomeBackgroundView, i: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i)
    }

    /**
     * afterPropsSet runs after the post-bind check, once every setter of this bind pass has been
     * applied.
     */
    override fun handlePostBind(view: HomeBackgroundView, i: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i)
        view.afterPropsSet()
    }

    /**
     * Only the listeners are cleared, so a recycled view keeps no reference to them. Template and
     * gridCol stay on the view until the next bind.
     */
    override fun unbind(view: HomeBackgroundView) {
        view.setClickListener(null)
        view.setLoadMore(null)
    }

    /**
     * Called after the setters. It throws IllegalStateException naming the missing setter,
     * checking gridCol before template.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedFlags[1]) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!assignedFlags[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HomeTemplateItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (if (template != other.template) true else false) {
            return false
        }
        if (gridCol != other.gridCol) {
            return false
        }
        if ((clickListener == null) != (other.clickListener == null)) {
            return false
        }
        if ((loadMore == null) != (other.loadMore == null)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result += template?.hashCode() ?: 0
        result = 31 * result + (gridCol?.hashCode() ?: 0)
        // Each listener adds only 1 or 0 to the hash, which matches equals comparing them by
        // null-ness.
        result = 31 * result + (if (clickListener != null) 1 else 0)
        result = 31 * result + if (loadMore != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "HomeTemplateItemViewRatio552_686Model_{" +
                "item_Template=" + template +
                ", gridCol_String=" + gridCol +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getViewType(): Int {
        return 0
    }

    /**
     * Epoxy passes the total span count as the first argument, so returning it makes every cell
     * span a whole row.
     */
    override fun getSpanSize(i: Int, position: Int, itemCount: Int): Int {
        return i
    }

    /**
     * Overridden to return this type, so id calls can chain straight into the setters below.
     */
    override fun id(j: Long): HomeTemplateItemModel {
        super.id(j)
        return this
    }

    override fun id(key: CharSequence?): HomeTemplateItemModel {
        super.id(key)
        return this
    }

    /** Required: the template shown. */
    fun template(template: Template): HomeTemplateItemModel {
        assignedFlags.set(0)
        onMutation()
        this.template = template
        return this
    }

    /** Required: how many cells fill the screen's width. */
    fun gridCol(gridCol: String): HomeTemplateItemModel {
        assignedFlags.set(1)
        onMutation()
        this.gridCol = gridCol
        return this
    }

    /**
     * Optional: it sets no flag, so addTo accepts a model without it.
     */
    fun loadMore(loadMore: (() -> Unit)?): HomeTemplateItemModel {
        onMutation()
        this.loadMore = loadMore
        return this
    }

    fun onClick(clickListener: TemplateClickListener?): HomeTemplateItemModel {
        onMutation()
        this.clickListener = clickListener
        return this
    }
}

/*
 * Epoxy model for a category title row built on TitleView. It carries a title, a count, hasMore, a
 * badge, a click listener and a load-more callback. Setters record each property in assignedFlags
 * and call onMutation, and addTo requires title and count. Bind copies values into the TitleView
 * fields, either all at once or only those that differ from the previous model. Those fields reach
 * the screen only in handlePostBind, which reads them back from the view to fill the title text,
 * show or hide the badge images and wire debounced clicks, and then calls loadMore.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import extensions.setOnClickDebounced
import ixvelio.app.remove.R
import java.util.BitSet

class TitleItemModel : EpoxyModel<TitleView>(), GeneratedModel<TitleView> {

    /**
     * Bits 0 to 5 follow the setter order: title, count, hasMore, badge, clickListener, loadMore.
     * addTo checks only bits 0 and 1.
     */
    val assignedFlags = BitSet(6)

    var title: String? = null


    var count: String? = null

    var hasMore = false

    var badge: String? = null

    var clickListener: View.OnClickListener? = null

    var loadMore: (() -> Unit)? = null
    override fun buildView(parent: ViewGroup): TitleView {
        return TitleView(parent.context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    override fun bind(view: TitleView) {
        bindProperties(view)
    }

    /**
     * Only properties that differ are copied. The view keeps the rest from the earlier bind, and
     * handlePostBind then reads them from the view.
     */
    override fun bind(view: TitleView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is TitleItemModel) {
            bindProperties(view)
            return
        }
        // Listeners are compared by null-ness only, as in equals and hashCode.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (hasMore != previouslyBoundModel.hasMore) {
            view.hasMore = hasMore
        }
        if ((if (title != previouslyBoundModel.title) true else false)) {
            view.title = title!!
        }
        if ((loadMore == null) != (previouslyBoundModel.loadMore == null)) {
            view.loadMore = loadMore
        }
        if ((if (count != previouslyBoundModel.count) true else false)) {
            view.count = count!!
        }
        if ((badge != previouslyBoundModel.badge)) {
            view.badge = badge
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: TitleView, i: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i)
    }

    override fun handlePostBind(view: TitleView, i: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i)
        // The view's fields, not the model's, feed the UI here, so a partial bind still shows
        // values kept from the earlier model. The binding's badge view is shown only when hasMore
        // is true, and tvBadge only when the badge text is non-blank.
        view.binding.apply {
            (titleView as TextView).text = view.title

            (badge as ImageView).visibility = if (view.hasMore) View.VISIBLE else View.GONE

            (tvBadge as ImageView).visibility =
                if (view.badge.isNullOrBlank()) View.GONE else View.VISIBLE
            // Only Hot and New, each in two spellings, pick a drawable. Any other non-blank badge
            // leaves tvBadge showing its current image.
            when (view.badge) {
                "Hot", "hot" -> (tvBadge as ImageView).setImageResource(R.drawable.badge_hot)
                "New", "new" -> (tvBadge as ImageView).setImageResource(R.drawable.badge_new)
            }


            // These lambdas read view.clickListener at click time, so a listener changed by a
            // later bind takes effect without rewiring. A null listener makes the click do
            // nothing.
            badge.setOnClickDebounced {
                view.clickListener?.onClick(it)
            }

            (titleView as TextView).setOnClickDebounced {
                view.clickListener?.onClick(it)
            }
        }

        // Runs each time a bind of this model completes, so the callback fires again whenever the
        // row is bound.
        view.loadMore?.invoke()
    }

    /**
     * Clearing both callbacks means a recycled TitleView keeps no reference to this model's
     * listener or loadMore.
     */
    override fun unbind(view: TitleView) {
        view.clickListener = null
        view.loadMore = null
    }

    /**
     * Throws IllegalStateException if title or count was never set, checking title first.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedFlags[0]) {
            throw IllegalStateException("A value is required for setTitle")
        }
        if (!assignedFlags[1]) {
            throw IllegalStateException("A value is required for setCount")
        }
    }


    override  fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TitleItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if ((if (title != other.title) true else false)) {
            return false
        }
        if ((if (count != other.count) true else false)) {
            return false
        }
        if (hasMore != other.hasMore) {
            return false
        }
        if ((badge != other.badge)) {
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

    /**
     * Listeners add only 1 or 0 to the hash, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result += title?.hashCode() ?: 0
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + if (hasMore)  1 else 0
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + (if (clickListener != null)  1 else 0)
        result = 31 * result + if (loadMore != null)  1 else 0
        return result
    }

    override  fun toString(): String {
        return ("HomeTemplateTitleItemViewModel_{" +
                "title_String=" + title +
                ", count_String=" + count +
                ", hasMore_Boolean=" + hasMore +
                ", badge_String=" + badge +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString())
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getViewType(): Int {
        return 0
    }

    /**
     * Returns the total span count Epoxy passes in, so the title row always spans a full row of
     * the grid.
     */
    override fun getSpanSize(i: Int, position: Int, itemCount: Int): Int {
        return i
    }

    override fun id(j: Long): TitleItemModel {
        super.id(j)

        return this
    }

    override fun id(key: CharSequence?): TitleItemModel {
        super.id(key)
        return this
    }

    /** Required: the category's title. */
    fun title(title: String): TitleItemModel {
        assignedFlags.set(0)
        onMutation()
        this.title = title
        return this
    }

    /** Required: how many templates the category holds, as shown. */
    fun count(count: String): TitleItemModel {
        assignedFlags.set(1)
        onMutation()
        this.count = count
        return this
    }

    fun hasMore(hasMore: Boolean): TitleItemModel {
        assignedFlags.set(2)
        onMutation()
        this.hasMore = hasMore
        return this
    }

    fun badge(badge: String?): TitleItemModel {
        assignedFlags.set(3)
        onMutation()
        this.badge = badge
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): TitleItemModel {
        assignedFlags.set(4)
        onMutation()
        this.clickListener = clickListener
        return this
    }

    fun loadMore(loadMore: (() -> Unit)?): TitleItemModel {
        assignedFlags.set(5)
        onMutation()
        this.loadMore = loadMore
        return this
    }

    /**
     * The !! on title and count relies on addTo having rejected models without them.
     */
    fun bindProperties(view: TitleView) {
        view.clickListener = clickListener
        view.hasMore = hasMore
        view.title = title!!
        view.loadMore = loadMore
        view.count = count!!
        view.badge = badge
    }
}

/*
 * Describes one adjust-menu entry to Epoxy and binds it onto an AdjustMenuItemView built in code.
 * Each chained setter calls onMutation before it stores a prop. bind copies all four props onto
 * the view, then calls bindProps once so the view draws them together. unbind drops the listener
 * so a recycled view keeps no old handler. equals and hashCode check the listener only for
 * presence.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.EpoxyModel

/**
 * Epoxy model of one entry of the layer editor's adjust menu ([AdjustMenuItemView], built in
 * code): its icon and title, tinted while selected, and its click listener.
 */
class AdjustMenuItemViewModel_ : EpoxyModel<AdjustMenuItemView>() {
    @DrawableRes
    private var icon: Int = -1
    private var title: String = ""
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    fun icon(@DrawableRes icon: Int) = apply {
        // onMutation comes first so Epoxy can catch a change to a model already added to a
        // controller.
        onMutation()
        this.icon = icon
    }

    fun title(title: String) = apply {
        onMutation()
        this.title = title
    }

    fun itemSelected(itemSelected: Boolean) = apply {
        onMutation()
        this.itemSelected = itemSelected
    }

    fun clickListener(clickListener: View.OnClickListener?) = apply {
        onMutation()
        this.clickListener = clickListener
    }

    /**
     * Never reached, since buildView creates the view directly.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun buildView(parent: ViewGroup): View =
        AdjustMenuItemView(parent.context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun getViewType(): Int = 0

    /** Sets every prop, then lets the view draw them together. */
    override fun bind(view: AdjustMenuItemView) {
        view.icon = icon
        view.title = title
        view.itemSelected = itemSelected
        view.clickListener = clickListener
        view.bindProps()
    }

    override fun unbind(view: AdjustMenuItemView) {
        view.clickListener = null
        // Clears the view's own listener too, not just the field bindProps reads.
        view.setOnClickListener(null)
    }

    /**
     * A new listener instance counts as equal, so models rebuilt with fresh lambdas are not seen
     * as changed.
     */
    override fun equals(other: Any?): Boolean =
        other is AdjustMenuItemViewModel_ && super.equals(other) && icon == other.icon && title == other.title &&
            itemSelected == other.itemSelected && (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + icon
        result = 31 * result + title.hashCode()
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}

/*
 * Builds and binds one adjust-menu cell for Epoxy: each fluent setter stores a value, bind copies
 * all four onto the view, and unbind clears only the listener. Equality and hash compare icon,
 * title and selection, but for the listener only whether one is set, so a fresh lambda on each
 * build does not alone make the model differ.
 */
package ixvelio.app.remove.norvitra.screen.editor.preview.adjust

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/**
 * The buildable model of one [AdjustItemView], as Epoxy's processor would generate it: the icon,
 * title, selected state and click listener are set on the view at bind.
 */
class AdjustItemModel_ : EpoxyModel<AdjustItemView>() {
    private var icon: Int = -1
    private var title: String = ""
    private var itemSelected: Boolean = false
    private var clickListener: View.OnClickListener? = null

    /**
     * Zero is returned because buildView creates the view in code instead of inflating a layout.
     */
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): AdjustItemView = AdjustItemView(parent.context)

    override fun bind(view: AdjustItemView) {
        view.icon = icon
        view.title = title
        view.binding.icon.setImageResource(icon)
        view.binding.icon.contentDescription = title
        view.setItemSelected(itemSelected)
        // The selected item shows in full, the others dimmed.
        view.alpha = if (itemSelected) 1f else 0.5f
        view.clickListener = clickListener
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: AdjustItemView) {
        view.clickListener = null
        view.setOnClickListener(null)
    }

    override fun id(id: CharSequence?): AdjustItemModel_ = apply { super.id(id) }

    /**
     * onMutation comes before the write so Epoxy can reject a change made after the model was
     * added to a controller.
     */
    fun icon(icon: Int): AdjustItemModel_ = apply { onMutation(); this.icon = icon }

    fun title(title: String): AdjustItemModel_ = apply { onMutation(); this.title = title }

    fun itemSelected(itemSelected: Boolean): AdjustItemModel_ = apply { onMutation(); this.itemSelected = itemSelected }

    fun clickListener(clickListener: (View) -> Unit): AdjustItemModel_ =
        apply { onMutation(); this.clickListener = View.OnClickListener(clickListener) }

    override fun equals(other: Any?): Boolean =
        other is AdjustItemModel_ && super.equals(other) && icon == other.icon && title == other.title &&
            itemSelected == other.itemSelected && (clickListener == null) == (other.clickListener == null)

    /**
     * Mixes the same fields as equals with factor 31; a set listener adds 1, an absent one 0.
     */
    override fun hashCode(): Int =
        31 * (31 * (31 * (31 * super.hashCode() + icon) + title.hashCode()) + itemSelected.hashCode()) +
            (if (clickListener != null) 1 else 0)
}

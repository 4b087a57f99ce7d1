/*
 * Keeps a selection flag and a click listener, which Epoxy compares between builds to decide
 * whether to rebind, and pushes both onto a ClothItemNoneView it builds in code. Each setter calls
 * onMutation before writing its field, so Epoxy can reject a change made after the model was
 * added.
 */
package editor.cloth

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/**
 * Epoxy model of the "no cloth" entry at the head of the passport editor's cloth picker
 * ([ClothItemNoneView], built in code); it shows full strength while chosen and dimmed otherwise.
 */
class ClothNoneItemModel_ : EpoxyModel<ClothItemNoneView>() {
    private var selected = false
    private var clickListener: View.OnClickListener? = null

    fun selected(selected: Boolean) = apply {
        onMutation()
        this.selected = selected
    }

    fun clickListener(clickListener: View.OnClickListener?) = apply {
        onMutation()
        this.clickListener = clickListener
    }

    override fun id(id: CharSequence?): ClothNoneItemModel_ = apply { super.id(id) }

    /**
     * The view comes from buildView, so asking for a layout resource throws.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun buildView(parent: ViewGroup): View =
        ClothItemNoneView(parent.context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun getViewType(): Int = 0

    override fun bind(view: ClothItemNoneView) {
        view.isItemSelected = selected
        view.clickListener = clickListener
        view.binding.image.isSelected = selected
        view.binding.image.alpha = if (selected) 1f else 0.5f
        view.setOnClickListener(clickListener)
    }

    /**
     * Clears the listener so a recycled view keeps no click from this model.
     */
    override fun unbind(view: ClothItemNoneView) {
        view.clickListener = null
        view.setOnClickListener(null)
    }

    /**
     * Only whether a listener is set counts, not which one: two selected models with different
     * lambdas compare equal, so a fresh lambda on each build causes no rebind.
     */
    override fun equals(other: Any?): Boolean =
        other is ClothNoneItemModel_ && super.equals(other) && selected == other.selected &&
            (clickListener == null) == (other.clickListener == null)

    /**
     * Matches equals by hashing only whether a listener is present.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + if (selected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}

/*
 * Holds the values of one crop menu entry for an Epoxy list and puts them on a CropItemView. Each
 * setter calls onMutation before storing its value and returns the model for chaining. addTo
 * checks the title before the model joins a controller. bind copies the stored values onto the
 * view and its binding, and unbind removes the click listener again. equals and hashCode compare
 * the same values, so Epoxy can see which items changed.
 */
package ixvelio.app.remove.screen.crop

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector

/**
 * Epoxy model of one crop menu item ([CropItemView], built in code). Binding sets the icon, the
 * label, the selection and the click listener; a title must be set before the model is added.
 */
class CategoryItemModel_ : EpoxyModel<CropItemView>() {
    /**
     * -1 means no icon; bind then leaves the icon image as it was.
     */
    private var ratioId: Int = -1
    private var title: String? = null
    private var selected = false
    private var clickListener: View.OnClickListener? = null

    fun ratioId(ratioId: Int) = apply {
        // onMutation runs before the change, so Epoxy's model validation can catch changes made
        // after the model was added.
        onMutation()
        this.ratioId = ratioId
    }

    fun title(title: String) = apply {
        onMutation()
        this.title = title
    }

    fun selected(selected: Boolean) = apply {
        onMutation()
        this.selected = selected
    }

    fun clickListener(clickListener: View.OnClickListener?) = apply {
        onMutation()
        this.clickListener = clickListener
    }

    override fun id(id: CharSequence?): CategoryItemModel_ = apply { super.id(id) }

    /**
     * The view is built by buildView, so no layout resource is ever needed.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun buildView(parent: ViewGroup): View =
        CropItemView(parent.context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun getViewType(): Int = 0

    override fun addTo(controller: com.airbnb.epoxy.EpoxyController) {
        checkNotNull(title) { "A value is required for title" }
        super.addTo(controller)
    }

    override fun bind(view: CropItemView) {
        // Without a title, bind stops here and the view keeps its earlier values.
        val label = title ?: return
        view.icon = ratioId
        view.title = label
        view.itemSelected = selected
        view.clickListener = clickListener
        if (ratioId != -1) view.binding.icon.setImageResource(ratioId)
        view.binding.title.text = label
        // The whole item takes the click and shows the selection.
        view.binding.root.isSelected = selected
        view.binding.root.setOnClickListener(clickListener)
    }

    /**
     * Only the listeners are cleared; the next bind overwrites the icon, label and selection.
     */
    override fun unbind(view: CropItemView) {
        view.clickListener = null
        view.binding.root.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryItemModel_ || !super.equals(other)) return false
        // Listeners count only as set or unset, so two models with different listener objects are
        // still equal.
        return ratioId == other.ratioId && title == other.title && selected == other.selected &&
            (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + ratioId
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + if (selected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}

/** Adds a [CategoryItemModel_] set up by [modelInitializer], as Epoxy's generated builders do. */
inline fun ModelCollector.categoryItemModel(modelInitializer: CategoryItemModel_.() -> Unit) {
    // The initializer runs before add, so the title it sets is in place when addTo checks it.
    add(CategoryItemModel_().apply { modelInitializer() })
}

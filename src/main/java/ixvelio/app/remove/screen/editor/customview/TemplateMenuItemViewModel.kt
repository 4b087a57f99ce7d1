/*
 * Epoxy model that holds a template, a selected flag and a click listener for a
 * TemplateMenuItemView. Each builder setter calls onMutation before changing a value and returns
 * the model for chaining. bind copies values onto the view, and the two-argument bind copies only
 * the changed ones. handlePostBind then calls bindTemplate so the view redraws from them. equals,
 * hashCode and the diff bind judge the listener only by whether it is null, so swapping one
 * non-null listener for another is not seen as a change.
 */
package ixvelio.app.remove.screen.editor.customview

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.TemplateClickListener
import java.util.BitSet

/**
 * Default model for building [TemplateMenuItemView] instances
 */
class TemplateMenuItemViewModel : EpoxyModel<TemplateMenuItemView>(), GeneratedModel<TemplateMenuItemView> {
    /**
     * Only bit 0 is checked, in addTo; it must be set before the model reaches the controller.
     */
    val assignedFields = BitSet(3)

    /**
     * Nullable, but both binds use !!, so binding with a null template throws
     * NullPointerException. Assigning this property directly skips bit 0 and onMutation.
     */
    var template: Template? = null

    var itemSelected = false

    var clickListener: TemplateClickListener? = null

    /** Sets the template to show; required before the model is added. */
    fun template(template: Template): TemplateMenuItemViewModel {
        assignedFields.set(0)
        onMutation()
        this.template = template
        return this
    }

    fun itemSelected(itemSelected: Boolean): TemplateMenuItemViewModel {
        // onMutation runs before every change so Epoxy can detect edits made after the model was
        // added.
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(clickListener: TemplateClickListener?): TemplateMenuItemViewModel {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    /**
     * Returns this model's type so id can be chained with the setters.
     */
    override fun id(id: CharSequence?): TemplateMenuItemViewModel {
        super.id(id)
        return this
    }

    /**
     * The check runs first, so a model mutated during binding fails before the view redraws.
     */
    override fun handlePostBind(view: TemplateMenuItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.bindTemplate()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: TemplateMenuItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * super.addTo registers the model with the controller; addWithDebugValidation is then handed
     * the same controller.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Thrown after super.addTo and addWithDebugValidation have already run, so the model is already added.
        if (!assignedFields.get(0)) throw IllegalStateException("A value is required for setTemplate")
    }

    /**
     * The view is built in code with wrap-content margin params, which is why getDefaultLayout
     * throws.
     */
    override fun buildView(parent: ViewGroup): View = TemplateMenuItemView(parent.context, null).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Copies fields only; the view redraws in bindTemplate, which handlePostBind calls.
     */
    override fun bind(view: TemplateMenuItemView) {
        view.template = template!!
        view.clickListener = clickListener
        view.itemSelected = itemSelected
    }

    override fun bind(view: TemplateMenuItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is TemplateMenuItemViewModel) {
            view.template = template!!
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            return
        }
        // template is compared with equals; an equal template leaves the view's template reference
        // as it was.
        if (template != previouslyBoundModel.template) view.template = template!!
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) view.clickListener =
            clickListener
        if (itemSelected != previouslyBoundModel.itemSelected) view.itemSelected = itemSelected
    }

    override fun toString(): String =
        "TemplateMenuItemViewModel_{" + "template_Template=" + template + ", itemSelected_Boolean=" + itemSelected + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TemplateMenuItemViewModel) return false
        if (!super.equals(other)) return false
        if (template != other.template) return false
        if (itemSelected != other.itemSelected) return false
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Example with parent hash h, template hash t, selected true and a listener set: ((h·28629151
     * + t)·31 + 1)·31 + 1.
     */
    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result = result + (template?.hashCode() ?: 0)
        result = 31 * result + (if (itemSelected) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    /**
     * Clears the view's listener so it keeps no reference after unbind.
     */
    override fun unbind(view: TemplateMenuItemView) {
        view.clickListener = null
    }

    /**
     * Returns the full span count, so in a grid each item fills a whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    /**
     * Every instance reports view type 0.
     */
    override fun getViewType(): Int = 0
    override fun id(id: Long): TemplateMenuItemViewModel {
        super.id(id)
        return this
    }
}

package ixvelio.app.remove.screen.editor.customview

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.f0_2
import com.airbnb.epoxy.n0_2
import com.airbnb.epoxy.x_2
import ixvelio.app.remove.melvovan.data.template.Template
import java.util.BitSet

/**
 * Default model for building [TemplateMenuItemView] instances
 */
class TemplateMenuItemViewModel : f0_2<TemplateMenuItemView>(), n0_2<TemplateMenuItemView> {
    /**
     * Only bit 0 is checked, in c; it must be set before the model reaches the controller.
     */
    val assignedFields = BitSet(3)

    var template: Template? = null

    var itemSelected = false

    var clickListener: TemplateClickListener? = null

    override fun a(position: Int, view: TemplateMenuItemView) {
        u(position, "The model was changed during the bind call.")
        view.bindTemplate()
    }

    override fun b(position: Int, view: TemplateMenuItemView) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun c(controller: x_2) {
        controller.addInternal(this)
        d(controller)
        // Thrown after addInternal and d have already run, so the model is already added.
        if (!assignedFields.get(0)) throw IllegalStateException("A value is required for setTemplate")
    }

    override fun h(parent: ViewGroup): View = TemplateMenuItemView(parent.context, null).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Copies fields only; the view redraws in bindTemplate, which a calls.
     */
    override fun e(view: TemplateMenuItemView) {
        view.template = template
        view.clickListener = clickListener
        view.itemSelected = itemSelected
    }

    /**
     * Another model class gets a full copy; otherwise only fields that differ by equals are
     * reassigned.
     */
    override fun f(view: TemplateMenuItemView, previouslyBoundModel: f0_2<*>) {
        if (previouslyBoundModel !is TemplateMenuItemViewModel) {
            view.template = template
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            return
        }
        if (template != previouslyBoundModel.template) view.template = template
        // Reassigned only when a listener appears or disappears, matching equals and hashCode.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) view.clickListener =
            clickListener
        if (itemSelected != previouslyBoundModel.itemSelected) view.itemSelected = itemSelected
    }

    override fun toString(): String =
        "TemplateMenuItemViewModel_{" + "template_Template=" + template + ", itemSelected_Boolean=" + itemSelected + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()

    /**
     * Listener identity is ignored; two models with different non-null listeners compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TemplateMenuItemViewModel) return false
        if (!super.equals(other)) return false
        if (template != other.template) return false
        if (itemSelected != other.itemSelected) return false
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result = result + (template?.hashCode() ?: 0)
        result = 31 * result + (if (itemSelected) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    /**
     * Clears the view's listener so it keeps no reference after t.
     */
    override fun t(view: TemplateMenuItemView) {
        view.clickListener = null
    }

    override fun j(position: Int): Int = position
    /**
     * Views come only from h, so there is no layout resource to return.
     */
    override fun i(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    override fun k(): Int = 0
    override fun l(id: Long): f0_2<TemplateMenuItemView> {
        super.l(id)
        return this
    }
}

/*
 * Builds a TemplateMenuWhiteItemView in code and copies a template, a selection flag and a click
 * listener into it for an Epoxy list. Each chained setter calls onMutation before it assigns a
 * value. The template setter also marks bit 0 of requiredFields, and addTo checks that bit. When a
 * view is rebound from an earlier model of this type, only the values that changed are reassigned.
 * equals and hashCode use the template and the selection flag, but only whether the listener is
 * null, and unbind clears the listener.
 */
package ixvelio.app.remove.screen.editor.customview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.TemplateClickListener
import app.work.util.DimensionUtils
import java.util.BitSet

class TemplateMenuWhiteItemModel : EpoxyModel<TemplateMenuWhiteItemView>(),
    GeneratedModel<TemplateMenuWhiteItemView> {
    var template: Template? = null
    /**
     * Only bit 0, the template, is set or read here.
     */
    val requiredFields = BitSet(3)

    var itemSelected: Boolean = false

    var clickListener: TemplateClickListener? = null

    /** Sets the template to show; required before the model is added. */
    fun template(template: Template): TemplateMenuWhiteItemModel {
        // The bit is marked before the value is assigned, so addTo accepts any model whose
        // template setter was called.
        requiredFields.set(0)
        onMutation()
        this.template = template
        return this
    }

    fun itemSelected(itemSelected: Boolean): TemplateMenuWhiteItemModel {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(clickListener: TemplateClickListener?): TemplateMenuWhiteItemModel {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    override fun id(id: CharSequence?): TemplateMenuWhiteItemModel {
        super.id(id)
        return this
    }

    /**
     * Runs after bind has copied the values, so bindTemplate sees the final template, listener and
     * selection.
     */
    override fun handlePostBind(target: TemplateMenuWhiteItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        target.bindTemplate()

    }

    override fun handlePreBind(holder: EpoxyViewHolder, target: TemplateMenuWhiteItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )

    }

    /**
     * The required-template check runs after the model is added, so a model without a template
     * throws IllegalStateException.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        this.addWithDebugValidation(controller)

        if (!requiredFields.get(0)) {
            throw IllegalStateException("A value is required for setTemplate")
        }
    }


    /**
     * Always throws, because the view comes from buildView instead of a layout resource.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }


    override fun bind(target: TemplateMenuWhiteItemView) {
        // The `!!` depends on addTo having rejected models without a template, so it does not
        // throw for models added through addTo.
        target.template = this.template!!;
        target.clickListener = this.clickListener;
        target.itemSelected = this.itemSelected;
    }

    /**
     * Epoxy passes the model that was bound to this view before; a model of another type triggers
     * a full copy.
     */
    override fun bind(target: TemplateMenuWhiteItemView, previouslyBound: EpoxyModel<*>) {
        if (previouslyBound !is TemplateMenuWhiteItemModel) {
            target.template = this.template!!;
            target.clickListener = this.clickListener;
            target.itemSelected = this.itemSelected;
        }
        else {
            val templateMenuWhiteItemViewModel: TemplateMenuWhiteItemModel = previouslyBound as TemplateMenuWhiteItemModel;
            if (this.template != templateMenuWhiteItemViewModel.template) {
                target.template = this.template!!;
            }

            // The listener is reassigned only when exactly one of the two models has a null
            // listener, matching equals and hashCode.
            if ((this.clickListener == null) != (templateMenuWhiteItemViewModel.clickListener == null)) {
                target.clickListener = this.clickListener;
            }

            if (this.itemSelected != templateMenuWhiteItemViewModel.itemSelected) {
                target.itemSelected = this.itemSelected;
            }

        }

    }

    /**
     * Dropping the listener keeps a recycled view from holding the click handler of the model that
     * last used it.
     */
    override fun unbind(target: TemplateMenuWhiteItemView) {
        target.clickListener = null
    }


    /**
     * The image is forced to a 24dp square with CENTER_INSIDE, and the -2, -2 margin parameters
     * are WRAP_CONTENT in both directions.
     */
    override fun buildView(parent: ViewGroup): View {
        val view = TemplateMenuWhiteItemView(parent.context, null)
        with(view.binding.image) {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = DimensionUtils.dpToPx(24f)
                height = DimensionUtils.dpToPx(24f)
            }
        }
        view.binding.image.scaleType = ImageView.ScaleType.CENTER_INSIDE
        view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
        return view
    }

    override fun id(id: Long): TemplateMenuWhiteItemModel {
        super.id(id)
        return this
    }

    /**
     * Returning spanCount makes the item fill the whole row in a grid.
     */
    override fun getSpanSize(spanCount: Int, position: Int, itemCount: Int): Int {
        return spanCount
    }

    override fun getViewType(): Int {
        return 0

    }


    /**
     * The listener counts only by whether it is null, so two models that differ only in which
     * non-null listener they hold compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is TemplateMenuWhiteItemModel) {
            return false
        } else if (!super.equals(other)) {
            return false
        } else {
            val that: TemplateMenuWhiteItemModel = other as TemplateMenuWhiteItemModel
            if (this.template != that.template) {
                return false
            } else if (this.itemSelected != that.itemSelected) {
                return false
            } else {
                return (this.clickListener == null) == (that.clickListener == null)
            }
        }
    }

    /**
     * Example: with super hash s, template hash h, selected and a listener present, the result is
     * ((s·31^5 + h)·31 + 1)·31 + 1, with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result += this.template?.hashCode() ?: 0
        result = 31 * result + (if (this.itemSelected) 1 else 0)
        result = 31 * result + (if (this.clickListener != null) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TemplateMenuWhiteItemViewModel_{" + "template_Template=" + this.template + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString()
    }
}

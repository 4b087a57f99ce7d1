/*
 * An Epoxy model with no properties that builds a Space8dpView in code and inflates the space_8dp
 * layout into it. Bind and unbind do nothing. Only the pre-bind and post-bind checks run, and they
 * confirm the model was not changed after being added. With no fields, equals and hashCode rest
 * entirely on the base EpoxyModel. getDefaultLayout throws because buildView supplies the view.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.R

class Space8dpModel : EpoxyModel<Space8dpView>(), GeneratedModel<Space8dpView> {
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // There are no required properties, so adding needs no checks beyond Epoxy's debug
        // validation.
        addWithDebugValidation(controller)
    }


    override fun bind(holder: Space8dpView) {
    }

    override fun bind(
        holder: Space8dpView,
        previousModelBecauseOfBackwardsCompatibility: EpoxyModel<*>
    ) {
        // With no fields to diff, the previous model changes nothing, whatever its type.
        if (previousModelBecauseOfBackwardsCompatibility !is Space8dpModel) {
            return
        }
    }

    override fun handlePostBind(holder: Space8dpView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = Space8dpView(context, null)
        // Passing the view as root attaches the layout's contents as its children.
        LayoutInflater.from(context).inflate(R.layout.space_8dp, view)
        // Wrap-content margin params let the inflated spacer decide the size.
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: Space8dpView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Space8dpModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        // Any two instances that pass the base comparison are equal.
        return true
    }

    override fun hashCode(): Int {
        // 923521 is 31^4. With no fields, the hash depends only on the base hash.
        return super.hashCode() * 923521
    }

    override fun toString(): String {
        return ("Space8dpModel_{"
                + "}"
                + super.toString())
    }

    override fun unbind(holder: Space8dpView) {
    }

    /**
     * Returns this, typed as the base model, so calls can chain.
     */
    override fun id(id: Long): EpoxyModel<Space8dpView> {
        super.id(id)
        return this
    }

    /**
     * Always throws; buildView builds the view in code.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically."
        )
    }

    /**
     * The spacer spans the full row of a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }
}

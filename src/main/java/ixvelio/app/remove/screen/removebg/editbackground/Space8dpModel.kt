package ixvelio.app.remove.screen.removebg.editbackground

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.f0_2
import com.airbnb.epoxy.n0_2
import com.airbnb.epoxy.x_2
import ixvelio.app.remove.R

/**
 * A spacer model with no properties, so binding and diffing have nothing to copy.
 */
class Space8dpModel : f0_2(), n0_2 {
    override fun c(controller: x_2) {
        controller.addInternal(this)
        d(controller)
    }


    override fun e(holder: Any?) {
    }

    override fun f(
        holder: Any?,
        previousModelBecauseOfBackwardsCompatibility: f0_2
    ) {
        // There are no fields, so nothing is copied whichever model came before.
        if (previousModelBecauseOfBackwardsCompatibility !is Space8dpModel) {
            return
        }
    }

    override fun a(position: Int, holder: Any?) {
        u(position, "The model was changed during the bind call.")
    }

    /**
     * The size comes from the inflated space_8dp layout, since the view itself wraps its content.
     */
    override fun h(parent: ViewGroup): View {
        val context = parent.context
        val view = Space8dpView(context, null)
        LayoutInflater.from(context).inflate(R.layout.space_8dp, view)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun b(position: Int, holder: Any?) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    /**
     * Without fields, two instances are equal whenever super agrees.
     */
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
        return true
    }

    override fun hashCode(): Int {
        return super.hashCode() * 923521
    }

    override fun toString(): String {
        return ("Space8dpModel_{"
                + "}"
                + super.toString())
    }

    override fun t(holder: Any?) {
    }

    override fun l(id: Long): f0_2 {
        super.l(id)
        return this
    }

    /**
     * Always throws; h builds the view in code.
     */
    override fun i(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically."
        )
    }

    override fun j(viewType: Int): Int {
        return viewType
    }

    override fun k(): Int {
        return 0
    }
}

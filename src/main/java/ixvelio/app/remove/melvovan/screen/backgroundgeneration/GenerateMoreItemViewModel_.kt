/*
 * Builds and binds the Epoxy model for the tile that offers more background generations. Each
 * setter calls onMutation and then stores its prop. bind pushes the count, the pro flag and the
 * tap listener to the view, and unbind clears the listener again. No prop is required, so a model
 * whose setters are never called binds 0, false and no listener. equals and hashCode compare the
 * count, the flag and only whether a listener is set.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel

/**
 * Model of the [GenerateMoreItemView] tile, as Epoxy generates it: how many more backgrounds can
 * be generated, whether the user is pro, and the tap. The view fills the width and wraps its
 * height.
 */
class GenerateMoreItemViewModel_ :
    EpoxyModel<GenerateMoreItemView>(), GeneratedModel<GenerateMoreItemView> {

    /**
     * Defaults to 0 and is bound to view.numMore unchanged.
     */
    private var numGenMore = 0

    private var isPro = false

    private var clickListener: View.OnClickListener? = null

    fun numGenMore(numGenMore: Int): GenerateMoreItemViewModel_ {
        onMutation()
        this.numGenMore = numGenMore
        return this
    }

    fun isPro(isPro: Boolean): GenerateMoreItemViewModel_ {
        onMutation()
        this.isPro = isPro
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): GenerateMoreItemViewModel_ {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    override fun buildView(parent: ViewGroup): View =
        GenerateMoreItemView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    override fun getViewType(): Int = 0

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun bind(view: GenerateMoreItemView) {
        view.numMore = numGenMore
        view.pro = isPro
        view.clickListener = clickListener
        // The listener is stored on the view's property and also set as the tile's own click
        // handler, so a tap anywhere on the tile fires it.
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: GenerateMoreItemView) {
        view.clickListener = null
        // Both places the listener was stored are cleared, so a recycled tile keeps no reference
        // to this model's callback.
        view.setOnClickListener(null)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: GenerateMoreItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(view: GenerateMoreItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * No prop is required, so nothing is checked after the model is added.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    // Listeners count only by whether they are set, as in the generated models.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GenerateMoreItemViewModel_ || !super.equals(other)) return false
        return numGenMore == other.numGenMore && isPro == other.isPro &&
            (clickListener == null) == (other.clickListener == null)
    }

    /**
     * The count adds its own value and the flag and listener add 1 or 0. For example, 3 with pro
     * and a listener adds 3, then 1, then 1 at each step of the multiply-by-31 chain.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + numGenMore
        result = 31 * result + (if (isPro) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }
}

/** Adds a [GenerateMoreItemViewModel_] set up by [modelInitializer] to this controller. */
inline fun EpoxyController.genMoreItemViewModel(modelInitializer: GenerateMoreItemViewModel_.() -> Unit) {
    // apply runs the initializer before addTo, so every prop set inside it is in place when the
    // model joins the controller.
    GenerateMoreItemViewModel_().apply(modelInitializer).addTo(this)
}

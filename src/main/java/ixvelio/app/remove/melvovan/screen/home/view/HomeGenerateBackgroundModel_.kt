/*
 * Builds and binds the generate-background card in an Epoxy list. The chained setters store the
 * cut-out uri and the click listener, `addTo` checks that the uri is present, and `bind` hands
 * both values to the view. Each setter calls `onMutation`, and the pre-bind and post-bind hooks
 * check that nothing changed after the model was added. So every prop must be set before `addTo`.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel

/**
 * Model of the [HomeGenerateBackgroundView] card, as Epoxy generates it: the view fills the width
 * and wraps its height, and is built in code. The cut-out uri is required.
 */
class HomeGenerateBackgroundModel_ : EpoxyModel<HomeGenerateBackgroundView>(), GeneratedModel<HomeGenerateBackgroundView> {

    /**
     * Null until `cutoutUri()` is called; `addTo` and `bind` both reject a model still holding
     * null.
     */
    private var cutoutUri: Uri? = null

    private var clickListener: View.OnClickListener? = null

    fun cutoutUri(cutoutUri: Uri): HomeGenerateBackgroundModel_ {
        // Epoxy rejects this change if the model was already added to a controller, so set the uri
        // before `addTo`.
        onMutation()
        this.cutoutUri = cutoutUri
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): HomeGenerateBackgroundModel_ {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    override fun id(key: CharSequence?): HomeGenerateBackgroundModel_ {
        super.id(key)
        return this
    }

    override fun buildView(parent: ViewGroup): View =
        HomeGenerateBackgroundView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    /**
     * `buildView` creates the view in code, so no layout resource exists and this is never meant
     * to be reached.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /** 0 lets Epoxy give the class a view type of its own, as the view is built in code. */
    override fun getViewType(): Int = 0

    override fun bind(view: HomeGenerateBackgroundView) {
        view.clickListener = clickListener
        // The listener is applied before the image, so a missing uri throws only after the
        // listener is set.
        view.setCutoutUri(requireNotNull(cutoutUri) { "A value is required for setCutoutUri" })
    }

    override fun unbind(view: HomeGenerateBackgroundView) {
        // Clears the listener so a recycled view does not keep running this model's action for
        // another item.
        view.clickListener = null
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: HomeGenerateBackgroundView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(view: HomeGenerateBackgroundView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs after the model is added, so a model without a uri fails while the
        // controller builds rather than later at bind.
        requireNotNull(cutoutUri) { "A value is required for setCutoutUri" }
    }

    // Listeners count only by whether they are set, as in the generated models.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HomeGenerateBackgroundModel_ || !super.equals(other)) return false
        return cutoutUri == other.cutoutUri && (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Matches `equals`: the listener adds only 1 or 0, so two models differing only by listener
     * instance hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (cutoutUri?.hashCode() ?: 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }
}

/*
 * Builds and binds the Epoxy model for one background template tile. Each setter calls onMutation
 * before storing its prop, so Epoxy can catch a change made after the model is added. addTo
 * registers the model and then requires the template. bind copies the callbacks, grid column and
 * template onto the view, and handlePostBind then calls useProps so the view applies them
 * together; unbind clears only the two callbacks. equals and hashCode decide whether Epoxy rebinds
 * a tile after a rebuild.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Model of a [GenerateBackgroundItemView], as Epoxy generates it for the view's props: the view
 * fills the width, wraps its height and is built in code. The template is required.
 */
class GenerateBackgroundItemViewModel_ :
    EpoxyModel<GenerateBackgroundItemView>(), GeneratedModel<GenerateBackgroundItemView> {

    /**
     * Null until item() is called; both addTo and bind throw IllegalArgumentException while it is
     * still null.
     */
    private var item: Template? = null

    private var gridCol: String = ""

    private var clickListener: View.OnClickListener? = null

    private var loadMore: (() -> Unit)? = null

    /**
     * onMutation runs before the write, so Epoxy's validation reports a change to a model that is
     * already added instead of letting it alter a bound view.
     */
    fun item(item: Template): GenerateBackgroundItemViewModel_ {
        onMutation()
        this.item = item
        return this
    }

    fun gridCol(gridCol: String): GenerateBackgroundItemViewModel_ {
        onMutation()
        this.gridCol = gridCol
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): GenerateBackgroundItemViewModel_ {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    fun loadMore(loadMore: (() -> Unit)?): GenerateBackgroundItemViewModel_ {
        onMutation()
        this.loadMore = loadMore
        return this
    }

    override fun buildView(parent: ViewGroup): View =
        GenerateBackgroundItemView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    override fun getViewType(): Int = 0

    /**
     * Views come only from buildView, so there is no layout id and any call throws.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * The template is assigned last and a missing one throws with the same message addTo uses;
     * useProps applies all of these after bind returns.
     */
    override fun bind(view: GenerateBackgroundItemView) {
        view.clickListener = clickListener
        view.loadMore = loadMore
        view.gridCol = gridCol
        view.item = requireNotNull(item) { "A value is required for setItem" }
    }

    /**
     * The template and grid column stay on the view; only the callbacks are dropped, so a recycled
     * view holds neither this model's click handler nor its load-more trigger.
     */
    override fun unbind(view: GenerateBackgroundItemView) {
        view.clickListener = null
        view.loadMore = null
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: GenerateBackgroundItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /** The view applies its props once all are set. */
    override fun handlePostBind(view: GenerateBackgroundItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.useProps()
    }

    /**
     * The null check runs after super.addTo, so a model without a template is already in the
     * controller's list when it throws.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        requireNotNull(item) { "A value is required for setItem" }
    }

    // Listeners count only by whether they are set, as in the generated models.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GenerateBackgroundItemViewModel_ || !super.equals(other)) return false
        return item == other.item && gridCol == other.gridCol &&
            (clickListener == null) == (other.clickListener == null) &&
            (loadMore == null) == (other.loadMore == null)
    }

    /**
     * This matches equals: each listener adds 1 when set and 0 when not, so two models that hold
     * different lambdas but the same template and gridCol hash alike and Epoxy does not rebind.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (item?.hashCode() ?: 0)
        result = 31 * result + gridCol.hashCode()
        result = 31 * result + (if (clickListener != null) 1 else 0)
        result = 31 * result + (if (loadMore != null) 1 else 0)
        return result
    }
}

/** Adds a [GenerateBackgroundItemViewModel_] set up by [modelInitializer] to this controller. */
inline fun EpoxyController.itemViewModel(modelInitializer: GenerateBackgroundItemViewModel_.() -> Unit) {
    // The initializer runs before addTo, so item must be set inside it or the add throws.
    GenerateBackgroundItemViewModel_().apply(modelInitializer).addTo(this)
}

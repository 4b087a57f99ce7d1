/*
 * Describes one background-image tile to Epoxy: it holds the tile's image, its selection flag and
 * its click listener, and copies them onto an ImageBgItemView when the tile is bound. Each setter
 * records the change through onMutation, so a model that has already been added cannot be altered
 * unnoticed. addTo checks that the required image is present, bind copies the props across, and
 * handlePostBind lets the view redraw. equals and hashCode let Epoxy's diffing skip rebinding
 * tiles whose data is unchanged.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import java.util.BitSet

/**
 * Model for one ImageBgItemView, as Epoxy generates it from the view's props. image must be set
 * before the model is added to a controller.
 */
class ImageBgItemViewModel_ : EpoxyModel<ImageBgItemView>(), GeneratedModel<ImageBgItemView> {
    /**
     * Bit 0 marks that image was set; no other bit is set in this class.
     */
    private val assignedAttributes = BitSet(3)
    private var image: ImageGraphicShape? = null
    private var itemSelected: Boolean = false
    private var clickListener: View.OnClickListener? = null

    /**
     * onMutation runs before the assignment, because Epoxy rejects changes to a model that is
     * already added to a controller.
     */
    fun image(image: ImageGraphicShape): ImageBgItemViewModel_ {
        assignedAttributes.set(0)
        onMutation()
        this.image = image
        return this
    }

    /**
     * itemSelected is optional and defaults to false, so no bit is set for it.
     */
    fun itemSelected(itemSelected: Boolean): ImageBgItemViewModel_ {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): ImageBgItemViewModel_ {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    override fun id(id: CharSequence?): ImageBgItemViewModel_ {
        super.id(id)
        return this
    }

    /**
     * The model is added first and checked afterwards: a missing image throws here, before any
     * bind can reach the image!! in bind.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes[0]) {
            throw IllegalStateException("A value is required for setImage")
        }
    }

    /**
     * Compares the model against the state captured when it was added, and throws if a setter ran
     * in between.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, view: ImageBgItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun bind(view: ImageBgItemView) {
        super.bind(view)
        view.image = image!!
        view.itemSelected = itemSelected
        view.clickListener = clickListener
    }

    /**
     * Props are all set again, since the view redraws itself from all of them after props are set.
     */
    override fun bind(view: ImageBgItemView, previouslyBoundModel: EpoxyModel<*>) {
        bind(view)
    }

    /**
     * After all props are copied, view.bind() lets the view redraw once from the complete set.
     */
    override fun handlePostBind(view: ImageBgItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.bind()
    }

    override fun unbind(view: ImageBgItemView) {
        super.unbind(view)
        // Drops the view's reference to the listener when the view is recycled.
        view.clickListener = null
    }

    /**
     * The view is built in code with wrap-content margin params, which is why getDefaultLayout is
     * never used.
     */
    override fun buildView(parent: ViewGroup): View {
        val view = ImageBgItemView(parent.context)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Returns 0 in place of a layout id, because this model has no layout resource.
     */
    override fun getViewType(): Int = 0

    /**
     * The tile always spans every column of the grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ImageBgItemViewModel_) return false
        if (!super.equals(other)) return false
        if (image != other.image) return false
        if (itemSelected != other.itemSelected) return false
        // Listeners count only by presence, so a new lambda each build does not make otherwise
        // equal models differ.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // 29791 is 31³. It keeps the parent's hash as the leading term, ahead of the three props
        // folded in below with a factor of 31 each.
        var result = super.hashCode() * 29791
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (if (itemSelected) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    override fun toString(): String =
        "ImageBgItemViewModel_{image_ImageGraphicShape=$image, itemSelected_Boolean=$itemSelected, " +
            "clickListener_OnClickListener=$clickListener}" + super.toString()
}

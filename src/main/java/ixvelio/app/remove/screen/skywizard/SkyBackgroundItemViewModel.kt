/*
 * Epoxy model that carries one sky background card's data and pushes it into a
 * SkyBackgroundItemView. Each setter records a bit in setFlags and calls onMutation before it
 * writes. addTo then rejects the model if no photo background was set. Epoxy calls handlePreBind,
 * then bind to copy fields onto the view, then handlePostBind, which runs the view's bindData so
 * the copied fields reach the screen.
 */
package ixvelio.app.remove.screen.skywizard

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.data.PhotoBackground
import java.util.BitSet

class SkyBackgroundItemViewModel : EpoxyModel<SkyBackgroundItemView>(), GeneratedModel<SkyBackgroundItemView> {

    /**
     * The base add runs first, so the missing-background check fires only after the model is
     * already registered with the controller.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!setFlags[0]) {
            throw IllegalStateException("A value is required for setPhotoBackground")
        }
    }

    var photoBackground: PhotoBackground? = null

    // Bit 0 marks that a photo background has been assigned.
    val setFlags = BitSet(5)

    var itemSelected = false

    var loading = false

    var pro = false

    var clickListener: View.OnClickListener? = null

    /** Sets the background shown; required before the model is added. */
    fun photoBackground(photoBackground: PhotoBackground): SkyBackgroundItemViewModel {
        setFlags.set(0)
        // onMutation comes before the write, so Epoxy's check against changing an already added
        // model runs before any field moves.
        onMutation()
        this.photoBackground = photoBackground
        return this
    }

    /** The background set by [photoBackground]; set before the model is added, so never null here. */
    fun photoBackground(): PhotoBackground = checkNotNull(photoBackground)

    fun itemSelected(itemSelected: Boolean): SkyBackgroundItemViewModel {
        // Bits 1 to 4 record the optional setters; only bit 0 is ever checked.
        setFlags.set(1)
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun loading(loading: Boolean): SkyBackgroundItemViewModel {
        setFlags.set(2)
        onMutation()
        this.loading = loading
        return this
    }

    fun pro(pro: Boolean): SkyBackgroundItemViewModel {
        setFlags.set(3)
        onMutation()
        this.pro = pro
        return this
    }

    /** Wraps [listener] so a click reports this model, the card and its adapter position. */
    fun clickListener(
        listener: OnModelClickListener<SkyBackgroundItemViewModel, SkyBackgroundItemView>?
    ): SkyBackgroundItemViewModel {
        setFlags.set(4)
        onMutation()
        // A null listener leaves clickListener null, which the view then passes on to clear its
        // click handler.
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    override fun id(id: CharSequence?): SkyBackgroundItemViewModel {
        super.id(id)
        return this
    }

    override fun buildView(parent: ViewGroup): View =
        SkyBackgroundItemView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    /**
     * Takes every span, so in a grid each card fills a whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    /**
     * Diffs against the model previously bound to this view. A model of a different type gets
     * every field copied; a model of the same type gets only the fields that changed. Listeners
     * are compared only by whether they are null.
     */
    override fun bind(view: SkyBackgroundItemView, previousModel: EpoxyModel<*>) {
        val sky = view
        when {
            previousModel !is SkyBackgroundItemViewModel -> {
                sky.clickListener = clickListener
                sky.loading = loading
                sky.itemSelected = itemSelected
                sky.pro = pro
                // Non-null because addTo refuses models without a background.
                sky.photoBackground = photoBackground!!
            }
            else -> {
                if ((clickListener == null) != (previousModel.clickListener == null)) {
                    sky.clickListener = clickListener
                }
                if (loading != previousModel.loading) {
                    sky.loading = loading
                }
                if (itemSelected != previousModel.itemSelected) {
                    sky.itemSelected = itemSelected
                }
                if (pro != previousModel.pro) {
                    sky.pro = pro
                }
                if (photoBackground != previousModel.photoBackground) {
                    sky.photoBackground = photoBackground!!
                }
            }
        }
    }

    /**
     * Clears only the view's field; the listener already set on the card stays until bindData runs
     * again.
     */
    override fun unbind(view: SkyBackgroundItemView) {
        view.clickListener = null
    }

    override fun id(id: Long): EpoxyModel<SkyBackgroundItemView> {
        super.id(id)
        return this
    }

    override fun bind(view: SkyBackgroundItemView) {
        val sky = view
        sky.clickListener = clickListener
        sky.loading = loading
        sky.itemSelected = itemSelected
        sky.pro = pro
        sky.photoBackground = photoBackground!!
    }

    override fun handlePostBind(view: SkyBackgroundItemView, position: Int) {
        val sky = view
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // bindData runs only here, after the state check, so both bind paths reach the screen
        // through it.
        sky.bindData()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: SkyBackgroundItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun toString(): String =
        "SkyBackgroundItemViewModel_{photoBackground_PhotoBackground=$photoBackground" +
            ", itemSelected_Boolean=$itemSelected" +
            ", loading_Boolean=$loading" +
            ", pro_Boolean=$pro" +
            ", clickListener_OnClickListener=$clickListener}" +
            super.toString()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SkyBackgroundItemViewModel) return false
        // The base check runs first; the click listener then counts only as present or absent,
        // which matches hashCode.
        if (!super.equals(other)) return false
        when {
            photoBackground != other.photoBackground -> return false
            itemSelected != other.itemSelected -> return false
            loading != other.loading -> return false
            pro != other.pro -> return false
            (clickListener == null) != (other.clickListener == null) -> return false
        }
        return true
    }

    /**
     * Mixes the base hash with each field in turn, with booleans as 1 or 0. With a base hash and
     * background hash of 0 and only itemSelected true, the steps give 1, 31, 961 and finally
     * 29791.
     */
    override fun hashCode(): Int {
        // 28629151 == 31^5
        var hash = super.hashCode() * 28629151
        hash += photoBackground?.hashCode() ?: 0
        hash = 31 * hash + if (itemSelected) 1 else 0
        hash = 31 * hash + if (loading) 1 else 0
        hash = 31 * hash + if (pro) 1 else 0
        return 31 * hash + if (clickListener != null) 1 else 0
    }

}

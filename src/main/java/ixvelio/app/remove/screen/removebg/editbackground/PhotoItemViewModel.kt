/*
 * An Epoxy model for one photo tile, with the PhotoItemView built in code. Chained setters each
 * mark a bit in setPropertiesBits and call onMutation, and addTo requires photoUrl, thumbnailUrl
 * and photoType. Binding copies fields onto the view, writing only changed ones when diffing
 * against a previous model. handlePostBind loads the thumbnail, shows or hides the selection
 * backgrounds and attaches the click listener. equals and hashCode cover every field but treat
 * clickListener only as present or absent.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.view.View
import android.view.ViewGroup
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.google.android.material.imageview.ShapeableImageView
import java.util.BitSet

class PhotoItemViewModel : EpoxyModel<PhotoItemView>(), GeneratedModel<PhotoItemView> {
    @JvmField
    var photoUrl: String? = null

    @JvmField
    var thumbnailUrl: String? = null

    @JvmField
    var photoType: BackgroundTypePhoto? = null

    @JvmField
    var itemSelected: Boolean = false

    @JvmField
    var clickListener: View.OnClickListener? = null
    /**
     * Bits 0 to 4 record which setter ran: photoUrl, thumbnailUrl, photoType, selected, onClick.
     * addTo checks only bits 0 to 2.
     */
    private val setPropertiesBits = BitSet(5)

    override fun id(id: CharSequence?): PhotoItemViewModel {
        super.id(id)
        return this
    }

    fun photoUrl(photoUrl: String): PhotoItemViewModel {
        setPropertiesBits.set(0)
        // onMutation runs before the field changes, letting Epoxy's validation catch edits made
        // after the model was added.
        onMutation()
        this.photoUrl = photoUrl
        return this
    }

    /**
     * Throws NullPointerException if photoUrl was never set.
     */
    fun photoUrl(): String = photoUrl!!

    fun thumbnailUrl(thumbnailUrl: String): PhotoItemViewModel {
        setPropertiesBits.set(1)
        onMutation()
        this.thumbnailUrl = thumbnailUrl
        return this
    }

    fun photoType(photoType: BackgroundTypePhoto): PhotoItemViewModel {
        setPropertiesBits.set(2)
        onMutation()
        this.photoType = photoType
        return this
    }

    fun photoType(): BackgroundTypePhoto = photoType!!

    fun selected(itemSelected: Boolean): PhotoItemViewModel {
        setPropertiesBits.set(3)
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    /**
     * Wraps the listener so it is called with this model, the bound view and the adapter position.
     */
    fun onClick(listener: OnModelClickListener<PhotoItemViewModel, PhotoItemView>?): PhotoItemViewModel {
        setPropertiesBits.set(4)
        onMutation()
        // A null listener clears clickListener, and onClick still counts as set.
        clickListener = if (listener == null) null else WrappedEpoxyModelClickListener(listener)
        return this
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The checks run after the model is added, so a missing URL or type throws
        // IllegalStateException during the controller's build.
        if (!setPropertiesBits[0]) {
            throw IllegalStateException("A value is required for setPhotoUrl")
        }
        if (!setPropertiesBits[1]) {
            throw IllegalStateException("A value is required for setThumbnailUrl")
        }
        if (!setPropertiesBits[2]) {
            throw IllegalStateException("A value is required for setPhotoType")
        }
    }


    override fun bind(typedHolder: PhotoItemView) {
        typedHolder.photoUrl = photoUrl!!
        typedHolder.thumbnailUrl = thumbnailUrl!!
        typedHolder.clickListener = clickListener
        typedHolder.itemSelected = itemSelected
        typedHolder.photoType = photoType!!
    }

    override fun bind(typedHolder: PhotoItemView, previousModelBecauseOfBackwardsCompatibility: EpoxyModel<*>) {
        // Any previous model of another type gets a full bind of all five fields.
        if (previousModelBecauseOfBackwardsCompatibility !is PhotoItemViewModel) {
            typedHolder.photoUrl = photoUrl!!
            typedHolder.thumbnailUrl = thumbnailUrl!!
            typedHolder.clickListener = clickListener
            typedHolder.itemSelected = itemSelected
            typedHolder.photoType = photoType!!
            return
        }
        val that = previousModelBecauseOfBackwardsCompatibility
        if (photoUrl != that.photoUrl) {
            typedHolder.photoUrl = photoUrl!!
        }
        if (thumbnailUrl != that.thumbnailUrl) {
            typedHolder.thumbnailUrl = thumbnailUrl!!
        }
        // Only a change between null and non-null rewrites the listener, so one non-null listener
        // following another keeps the view's current one.
        if ((clickListener == null) != (that.clickListener == null)) {
            typedHolder.clickListener = clickListener
        }
        if (itemSelected != that.itemSelected) {
            typedHolder.itemSelected = itemSelected
        }
        if (photoType != that.photoType) {
            typedHolder.photoType = photoType!!
        }
    }

    override fun handlePostBind(typedHolder: PhotoItemView, position: Int) {
        // Runs after bind, so the view's properties read below already hold this model's values.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val binding = typedHolder.binding
        val imageView = binding.imageView as ShapeableImageView
        // The thumbnail URL is what loads into the tile through Coil; photoUrl is not loaded here.
        imageView.load(typedHolder.thumbnailUrl)
        (binding.selectedBg1 as View).visibility = if (typedHolder.itemSelected) View.VISIBLE else View.GONE
        (binding.selectedBg2 as View).visibility = if (typedHolder.itemSelected) View.VISIBLE else View.GONE
        // The listener is set on the card itself, so a tap anywhere on the tile reaches it.
        typedHolder.setOnClickListener(typedHolder.clickListener)
    }

    /**
     * The view is built in code, which is why getDefaultLayout has no layout to return.
     */
    override fun buildView(parent: ViewGroup): PhotoItemView {
        val view = PhotoItemView(parent.context, null)
        // Wrap-content margin params let the parent size the card from its contents.
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: PhotoItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is PhotoItemViewModel) {
            return false
        }
        // The base comparison runs before the field checks; if it fails, fields are not compared.
        if (!super.equals(other)) {
            return false
        }
        val that: PhotoItemViewModel = other
        if (photoUrl != that.photoUrl) {
            return false
        }
        if (thumbnailUrl != that.thumbnailUrl) {
            return false
        }
        if (photoType != that.photoType) {
            return false
        }
        // itemSelected and listener presence are compared last; two different non-null listeners
        // still count as equal.
        return if (itemSelected != that.itemSelected) {
            false
        } else if ((clickListener == null) != (that.clickListener == null)) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // 28629151 is 31^5. Later fields fold in with 31, a null URL or type adds 0, and the
        // listener adds 1 only when present.
        var result =
            super.hashCode() * 28629151 + if (photoUrl != null) photoUrl.hashCode() else 0
        result = 31 * result + if (thumbnailUrl != null) thumbnailUrl.hashCode() else 0
        result = 31 * result + if (photoType != null) photoType.hashCode() else 0
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    override fun toString(): String {
        return ("PhotoItemViewModel_{"
                + "photoUrl_String=" + photoUrl
                + ", thumbnailUrl_String=" + thumbnailUrl
                + ", photoType_Photo=" + photoType
                + ", itemSelected_Boolean=" + itemSelected
                + ", clickListener_OnClickListener=" + clickListener
                + "}"
                + super.toString())
    }

    override fun unbind(typedHolder: PhotoItemView) {
        // Clears the listener held in the view's property when the tile is recycled.
        typedHolder.clickListener = null
    }

    override fun id(id: Long): PhotoItemViewModel {
        super.id(id)
        return this
    }

    /**
     * Always throws, since buildView builds the view without a layout resource.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically."
        )
    }

    /**
     * Returning totalSpanCount makes each tile fill a whole row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * Every instance reports view type 0.
     */
    override fun getViewType(): Int {
        return 0
    }
}

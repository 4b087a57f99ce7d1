package app.gallery

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import android.net.Uri
import ixvelio.app.remove.R

/**
 * The buildable [ImageEpoxyModel], as Epoxy's processor would generate it from the model's
 * annotations: a setter and getter per attribute that mark the model changed, ids and span override
 * that keep the chain typed, and equality over the hashed attributes.
 */
class ImageEpoxyModel_ : ImageEpoxyModel(), GeneratedModel<ImageHolder> {

    override fun createNewHolder(parent: ViewParent): ImageHolder = ImageHolder()

    override fun getDefaultLayout(): Int = R.layout.view_image_item

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: ImageHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: ImageHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    fun imageUri(imageUri: Uri): ImageEpoxyModel_ {
        onMutation()
        this.imageUri = imageUri
        return this
    }

    fun imageUri(): Uri = imageUri

    /**
     * Null removes the listener; otherwise it is told the bound model, its holder, the clicked view
     * and the position.
     */
    fun clickListener(clickListener: OnModelClickListener<ImageEpoxyModel_, ImageHolder>?): ImageEpoxyModel_ {
        onMutation()
        this.clickListener = clickListener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    override fun id(id: Long): ImageEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): ImageEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?, vararg otherIds: CharSequence?): ImageEpoxyModel_ {
        super.id(id, *otherIds)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): ImageEpoxyModel_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ImageEpoxyModel_ || !super.equals(other)) return false
        return imageUriOrNull() == other.imageUriOrNull()
    }

    override fun hashCode(): Int = 31 * (super.hashCode()) + (imageUriOrNull()?.hashCode() ?: 0)

    override fun toString(): String = "ImageEpoxyModel_{imageUri=${imageUriOrNull()}}" + super.toString()

    /** The imageUri, or null while none is set yet. */
    private fun imageUriOrNull(): Uri? = runCatching { imageUri }.getOrNull()
}

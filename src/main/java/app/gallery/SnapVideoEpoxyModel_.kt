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
 * The buildable [SnapVideoEpoxyModel], as Epoxy's processor would generate it from the model's
 * annotations: a setter and getter per attribute that mark the model changed, ids and span override
 * that keep the chain typed, and equality over the hashed attributes.
 */
class SnapVideoEpoxyModel_ : SnapVideoEpoxyModel(), GeneratedModel<VideoHolder> {

    override fun createNewHolder(parent: ViewParent): VideoHolder = VideoHolder()

    override fun getDefaultLayout(): Int = R.layout.view_video_item

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: VideoHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: VideoHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    fun imageUri(imageUri: Uri): SnapVideoEpoxyModel_ {
        onMutation()
        this.imageUri = imageUri
        return this
    }

    fun imageUri(): Uri = imageUri

    /**
     * Null removes the listener; otherwise it is told the bound model, its holder, the clicked view
     * and the position.
     */
    fun clickListener(clickListener: OnModelClickListener<SnapVideoEpoxyModel_, VideoHolder>?): SnapVideoEpoxyModel_ {
        onMutation()
        this.clickListener = clickListener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    override fun id(id: Long): SnapVideoEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): SnapVideoEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?, vararg otherIds: CharSequence?): SnapVideoEpoxyModel_ {
        super.id(id, *otherIds)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): SnapVideoEpoxyModel_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SnapVideoEpoxyModel_ || !super.equals(other)) return false
        return imageUriOrNull() == other.imageUriOrNull()
    }

    override fun hashCode(): Int = 31 * (super.hashCode()) + (imageUriOrNull()?.hashCode() ?: 0)

    override fun toString(): String = "SnapVideoEpoxyModel_{imageUri=${imageUriOrNull()}}" + super.toString()

    /** The imageUri, or null while none is set yet. */
    private fun imageUriOrNull(): Uri? = runCatching { imageUri }.getOrNull()
}

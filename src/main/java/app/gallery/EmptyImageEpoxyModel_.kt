package app.gallery

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R

/**
 * The buildable [EmptyImageEpoxyModel], as Epoxy's processor would generate it from the model's
 * annotations: a setter and getter per attribute that mark the model changed, ids and span override
 * that keep the chain typed, and equality over the hashed attributes.
 */
class EmptyImageEpoxyModel_ : EmptyImageEpoxyModel(), GeneratedModel<EmptyImageHolder> {

    override fun createNewHolder(parent: ViewParent): EmptyImageHolder = EmptyImageHolder()

    override fun getDefaultLayout(): Int = R.layout.view_empty_video_layout

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: EmptyImageHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: EmptyImageHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * Null removes the listener; otherwise it is told the bound model, its holder, the clicked view
     * and the position.
     */
    fun clickListener(clickListener: OnModelClickListener<EmptyImageEpoxyModel_, EmptyImageHolder>?): EmptyImageEpoxyModel_ {
        onMutation()
        this.clickListener = clickListener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    override fun id(id: Long): EmptyImageEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): EmptyImageEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?, vararg otherIds: CharSequence?): EmptyImageEpoxyModel_ {
        super.id(id, *otherIds)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EmptyImageEpoxyModel_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun equals(other: Any?): Boolean = other === this || (other is EmptyImageEpoxyModel_ && super.equals(other))

    override fun hashCode(): Int = super.hashCode()

    override fun toString(): String = "EmptyImageEpoxyModel_{}" + super.toString()
}

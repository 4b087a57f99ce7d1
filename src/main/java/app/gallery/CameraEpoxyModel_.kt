package app.gallery

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R

/**
 * The buildable [CameraEpoxyModel], as Epoxy's processor would generate it from the model's
 * annotations: a setter and getter per attribute that mark the model changed, ids and span override
 * that keep the chain typed, and equality over the hashed attributes.
 */
class CameraEpoxyModel_ : CameraEpoxyModel(), GeneratedModel<CameraHolder> {

    override fun createNewHolder(parent: ViewParent): CameraHolder = CameraHolder()

    override fun getDefaultLayout(): Int = R.layout.view_camera

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: CameraHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: CameraHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * Null removes the listener; otherwise it is told the bound model, its holder, the clicked view
     * and the position.
     */
    fun clickListener(clickListener: OnModelClickListener<CameraEpoxyModel_, CameraHolder>?): CameraEpoxyModel_ {
        onMutation()
        this.clickListener = clickListener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    override fun id(id: Long): CameraEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): CameraEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?, vararg otherIds: CharSequence?): CameraEpoxyModel_ {
        super.id(id, *otherIds)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): CameraEpoxyModel_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun equals(other: Any?): Boolean = other === this || (other is CameraEpoxyModel_ && super.equals(other))

    override fun hashCode(): Int = super.hashCode()

    override fun toString(): String = "CameraEpoxyModel_{}" + super.toString()
}

package app.gallery

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.R

/**
 * The buildable [LoadingEpoxyModel], as Epoxy's processor would generate it from the model's
 * annotations: a setter and getter per attribute that mark the model changed, ids and span override
 * that keep the chain typed, and equality over the hashed attributes.
 */
class LoadingEpoxyModel_ : LoadingEpoxyModel(), GeneratedModel<LoadingHolder> {

    override fun createNewHolder(parent: ViewParent): LoadingHolder = LoadingHolder()

    override fun getDefaultLayout(): Int = R.layout.view_loading_item

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: LoadingHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: LoadingHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun id(id: Long): LoadingEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): LoadingEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?, vararg otherIds: CharSequence?): LoadingEpoxyModel_ {
        super.id(id, *otherIds)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): LoadingEpoxyModel_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun equals(other: Any?): Boolean = other === this || (other is LoadingEpoxyModel_ && super.equals(other))

    override fun hashCode(): Int = super.hashCode()

    override fun toString(): String = "LoadingEpoxyModel_{}" + super.toString()
}

/*
 * Describes one header row of the gallery grid for Epoxy, which creates an empty HeaderHolder,
 * inflates view_header_layout and binds the title, image count and suffix image resource set
 * through the chained setters. Pre-bind and post-bind hooks check that no attribute changed after
 * the model was added or while it was bound. Equality and hash read an unset title or image count
 * as null, so a model can be compared before both strings are set.
 */
package app.gallery

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.R

/**
 * The buildable [HeaderEpoxyModel], as Epoxy's processor would generate it from the model's
 * annotations: a setter and getter per attribute that mark the model changed, ids and span override
 * that keep the chain typed, and equality over the hashed attributes.
 */
class HeaderEpoxyModel_ : HeaderEpoxyModel(), GeneratedModel<HeaderHolder> {

    override fun createNewHolder(parent: ViewParent): HeaderHolder = HeaderHolder()

    override fun getDefaultLayout(): Int = R.layout.view_header_layout

    /**
     * Epoxy compares the model's current hash with the one taken when it was added, so a setter
     * called after adding fails here rather than showing stale content.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: HeaderHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: HeaderHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * onMutation runs before the write so Epoxy can reject a change to a model a controller
     * already holds.
     */
    fun title(title: String): HeaderEpoxyModel_ {
        onMutation()
        this.title = title
        return this
    }

    fun title(): String = title

    fun imageCount(imageCount: String): HeaderEpoxyModel_ {
        onMutation()
        this.imageCount = imageCount
        return this
    }

    fun imageCount(): String = imageCount

    fun suffixImageRes(suffixImageRes: Int): HeaderEpoxyModel_ {
        onMutation()
        this.suffixImageRes = suffixImageRes
        return this
    }

    fun suffixImageRes(): Int = suffixImageRes

    override fun id(id: Long): HeaderEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): HeaderEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?, vararg otherIds: CharSequence?): HeaderEpoxyModel_ {
        super.id(id, *otherIds)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): HeaderEpoxyModel_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HeaderEpoxyModel_ || !super.equals(other)) return false
        // suffixImageRes is compared directly because an Int always has a value, 0 until set.
        return titleOrNull() == other.titleOrNull() && imageCountOrNull() == other.imageCountOrNull() && suffixImageRes == other.suffixImageRes
    }

    /**
     * Each step multiplies by 31 and adds the next field, with an unset string adding 0; e.g.
     * super hash 1, title unset, image count hash 2, suffix 5 gives ((1·31+0)·31+2)·31+5 = 29858.
     */
    override fun hashCode(): Int = 31 * (31 * (31 * (super.hashCode()) + (titleOrNull()?.hashCode() ?: 0)) + (imageCountOrNull()?.hashCode() ?: 0)) + suffixImageRes.hashCode()

    override fun toString(): String = "HeaderEpoxyModel_{title=${titleOrNull()}, imageCount=${imageCountOrNull()}, suffixImageRes=${suffixImageRes}}" + super.toString()

    /** The title, or null while none is set yet. */
    private fun titleOrNull(): String? = runCatching { title }.getOrNull()

    /** The imageCount, or null while none is set yet. */
    private fun imageCountOrNull(): String? = runCatching { imageCount }.getOrNull()
}

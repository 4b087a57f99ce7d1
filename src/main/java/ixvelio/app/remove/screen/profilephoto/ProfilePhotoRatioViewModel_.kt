/*
 * Carries one size chip's ratio, selected flag and click listener for a RatioItemView that is
 * built in code rather than inflated. Each setter calls onMutation and returns the model, so the
 * setters chain while the controller builds models. bind copies the fields onto the view before
 * calling its bind, and unbind drops both click listeners. equals and hashCode treat the listener
 * only as present or absent.
 */
package ixvelio.app.remove.screen.profilephoto

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.data.ProfilePhotoConfig

/**
 * Epoxy model of one size chip of the profile photo screen ([RatioItemView], built in code): the
 * ratio's label, its selection and its click listener, applied by the view's bind.
 */
class ProfilePhotoRatioViewModel_ : EpoxyModel<RatioItemView>() {
    private var ratio: ProfilePhotoConfig.ProfilePhotoRatio? = null
    private var selected = false
    private var clickListener: View.OnClickListener? = null

    fun ratio(ratio: ProfilePhotoConfig.ProfilePhotoRatio) = apply {
        // onMutation runs before the write, so Epoxy can catch a change to a model that is already
        // added.
        onMutation()
        this.ratio = ratio
    }

    fun selected(selected: Boolean) = apply {
        onMutation()
        this.selected = selected
    }

    fun clickListener(listener: OnModelClickListener<ProfilePhotoRatioViewModel_, RatioItemView>?) = apply {
        onMutation()
        // Wrapping adapts the model-aware listener to a plain View.OnClickListener, and a null
        // listener clears it.
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
    }

    /**
     * buildView and getViewType are both overridden, so this model needs no layout resource.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /** 0 lets Epoxy give this model class its own view type, as its layout is never inflated. */
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): View =
        RatioItemView(parent.context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun bind(view: RatioItemView) {
        view.itemSelected = selected
        // A null ratio leaves the view's previous item in place.
        ratio?.let { view.item = it }
        view.clickListener = clickListener
        view.bind()
    }

    override fun unbind(view: RatioItemView) {
        view.clickListener = null
        view.setOnClickListener(null)
    }

    /**
     * Two builds with fresh listener objects still compare equal, so a new listener alone does not
     * cause a rebind.
     */
    override fun equals(other: Any?): Boolean =
        other is ProfilePhotoRatioViewModel_ && super.equals(other) && ratio == other.ratio &&
            selected == other.selected && (clickListener == null) == (other.clickListener == null)

    /**
     * This mixes the same fields as equals, with the listener as 1 or 0, so equal models hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (ratio?.hashCode() ?: 0)
        result = 31 * result + if (selected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}

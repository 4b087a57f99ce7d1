/*
 * Epoxy model for one crop-ratio item. The controller sets ratio, selection and click listener
 * through chained setters, bind copies them onto a RatioItemView built in code, and handlePostBind
 * then sizes the icon for the ratio's shape and fills in icon, label, selection and listener.
 * equals, hashCode and the partial bind compare listeners only by presence, not identity, so
 * replacing one listener with another does not count as a change.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.R
import util.dpToPx
import java.util.BitSet

class RatioItemModel : EpoxyModel<RatioItemView>(), GeneratedModel<RatioItemView> {

    var ratio: CropRatio? = null
    /**
     * Tracks which setters were called; only bit 0, set by ratio(...), is ever set and checked, in
     * addTo.
     */
    val assignedAttributes = BitSet(3)
    var itemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null

    // Runs after the props are set: sizes the ratio icon, then sets icon, label, selection and click
    override fun handlePostBind(view: RatioItemView, position: Int) {
        // Throws if the model's state changed while it was being bound, which catches setter calls
        // made during binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val binding = view.binding
        val icon = binding.icon
        val params = icon.layoutParams as FrameLayout.LayoutParams
        // Used as an expression, so these branches must cover every CropRatio; a new ratio kind
        // needs a branch here and in the two whens below.
        val size = when (val current = view.ratio) {
            RatioPreset.FREE -> Pair(dpToPx(30, view.context), dpToPx(24, view.context))
            RatioPreset.ORIGINAL -> Pair(dpToPx(28, view.context), dpToPx(28, view.context))
            is CustomRatio -> {
                val width = current.width
                val height = current.height
                // Square custom ratios get the same fixed 28dp side as ORIGINAL, not sizePx.
                if (width == height) {
                    val side = dpToPx(28, view.context)
                    Pair(side, side)
                } else {
                    val iconSize = view.sizePx
                    // The longer side takes sizePx and the shorter scales by integer division,
                    // e.g. 16:9 with sizePx 60 gives 60 by 540/16 = 33.
                    if (width > height) {
                        Pair(iconSize, height * iconSize / width)
                    } else {
                        Pair(width * iconSize / height, iconSize)
                    }
                }
            }
        }
        params.width = size.first
        params.height = size.second
        // Reassigning layoutParams is what applies the new width and height to the icon.
        icon.layoutParams = params

        val iconRes = when (view.ratio) {
            RatioPreset.FREE -> R.drawable.ic_ratio_free_normal
            RatioPreset.ORIGINAL -> R.drawable.ic_ratio_original
            is CustomRatio -> R.drawable.ic_ratio_normal
        }
        binding.icon.setImageResource(iconRes)

        val label = when (val current = view.ratio) {
            RatioPreset.FREE -> view.resources.getString(R.string.crop_preset_free)
            RatioPreset.ORIGINAL -> view.resources.getString(R.string.crop_preset_original)
            is CustomRatio -> "${current.width}:${current.height}"
        }
        binding.title.text = label

        val root = binding.root
        // Reads the view's own state, which bind copied from this model before post-bind runs.
        root.isSelected = view.isItemSelected
        root.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: RatioItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Refuses to add the model unless ratio(...) was called, because every bind dereferences ratio
     * with !!.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setRatio")
        }
    }

    override fun bind(view: RatioItemView) {
        view.clickListener = clickListener
        view.setItemSelected(itemSelected)
        view.ratio = ratio!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is RatioItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (ratio != other.ratio) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        // Two different non-null listeners count as equal here.
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Against a previous RatioItemModel only changed values are pushed; the listener is reassigned
     * only when its presence flips between null and non-null.
     */
    override fun bind(view: RatioItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is RatioItemModel) {
            view.clickListener = clickListener
            view.setItemSelected(itemSelected)
            view.ratio = ratio!!
        } else {
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.clickListener = clickListener
            }
            if (itemSelected != previouslyBoundModel.itemSelected) {
                view.setItemSelected(itemSelected)
            }
            if (ratio != previouslyBoundModel.ratio) {
                view.ratio = ratio!!
            }
        }
    }

    override fun buildView(parent: ViewGroup): RatioItemView {
        return RatioItemView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Combines super's hash with ratio, selection and listener presence, matching what equals
     * compares.
     */
    override fun hashCode(): Int {
        val result = super.hashCode() * 28629151
        return ((result + (ratio?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
            (if (clickListener != null) 1 else 0)
    }

    /**
     * Views come from buildView, so there is no layout resource to return.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Spans the full row when shown in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<RatioItemView> {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): RatioItemModel {
        super.id(id)
        return this
    }

    /**
     * Marks bit 0 so addTo accepts the model; onMutation runs before the write so Epoxy can reject
     * changes to an already added model.
     */
    fun ratio(ratio: CropRatio): RatioItemModel {
        assignedAttributes.set(0)
        onMutation()
        this.ratio = ratio
        return this
    }

    fun itemSelected(itemSelected: Boolean): RatioItemModel {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): RatioItemModel {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    /**
     * Drops the listener so a recycled view keeps no click handling from this item.
     */
    override fun unbind(view: RatioItemView) {
        view.clickListener = null
    }

    override fun toString(): String {
        return "RatioItemViewModel_{ratio_Ratio=" + ratio + ", itemSelected_Boolean=" + itemSelected +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}

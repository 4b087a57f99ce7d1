package ixvelio.app.remove.screen.removebg.crop

import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import listeners.ClickListener
import ixvelio.app.remove.R
import util.dpToPx
import java.util.BitSet

/**
 * Epoxy model for one crop-ratio item; a ratio must be set before it is added to a controller, or
 * addTo throws.
 */
class RatioItemModel : EpoxyModel<RatioItemView>(), GeneratedModel<RatioItemView> {

    var ratio: CropRatio? = null
    /**
     * Only bit 0 is read here: it must be set for the ratio, or addTo fails.
     */
    val assignedAttributes = BitSet(3)
    var itemSelected: Boolean = false
    var clickListener: ClickListener? = null

    // Runs after the props are set: sizes the ratio icon, then sets icon, label, selection and click
    override fun a(position: Int, view: RatioItemView) {
        u(position, "The model was changed during the bind call.")
        val binding = view.binding
        val icon = binding.ratioIcon
        val params = icon.layoutParams as FrameLayout.LayoutParams
        // Custom ratios give the longer side iconSize and scale the other with integer division,
        // e.g. 16:9 at iconSize 40 gives 40 x 22. Square ratios use a fixed 28dp instead.
        val size = when (val current = view.getRatio()) {
            CropRatio.Free -> Pair(dpToPx(30, view.context), dpToPx(24, view.context))
            CropRatio.Original -> Pair(dpToPx(28, view.context), dpToPx(28, view.context))
            is CropRatio.Custom -> {
                val width = current.width
                val height = current.height
                if (width == height) {
                    val side = dpToPx(28, view.context)
                    Pair(side, side)
                } else {
                    val iconSize = view.iconSize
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
        icon.layoutParams = params

        val iconRes = when (view.getRatio()) {
            CropRatio.Free -> R.drawable.ic_ratio_free_normal
            CropRatio.Original -> R.drawable.ic_ratio_original
            is CropRatio.Custom -> R.drawable.ic_ratio_normal
        }
        binding.ratioIcon.setImageResource(iconRes)

        val label = when (val current = view.getRatio()) {
            CropRatio.Free -> view.resources.getString(R.string.crop_preset_free)
            CropRatio.Original -> view.resources.getString(R.string.crop_preset_original)
            is CropRatio.Custom -> "${current.width}:${current.height}"
        }
        binding.ratioLabel.text = label

        val root = binding.root
        root.isSelected = view.isItemSelected
        // The listener sits on the root, so the whole item takes the click.
        root.setOnClickListener(view.itemClickListener)
    }

    override fun b(position: Int, view: RatioItemView) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Checked after adding, so a missing ratio fails while the model list is built, not at
        // bind time.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setRatio")
        }
    }

    override fun bind(view: RatioItemView) {
        view.setClickListener(clickListener)
        view.setItemSelected(itemSelected)
        view.setRatio(ratio)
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
        // Listeners count only as set or unset, so swapping one listener for another alone never
        // makes models unequal. hashCode and the diff bind follow the same rule.
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Pushes only props that differ from the previously bound model. A listener is re-set only
     * when it changes between null and non-null.
     */
    override fun bind(view: RatioItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is RatioItemModel) {
            view.setClickListener(clickListener)
            view.setItemSelected(itemSelected)
            view.setRatio(ratio)
        } else {
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.setClickListener(clickListener)
            }
            if (itemSelected != previouslyBoundModel.itemSelected) {
                view.setItemSelected(itemSelected)
            }
            if (ratio != previouslyBoundModel.ratio) {
                view.setRatio(ratio)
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

    override fun hashCode(): Int {
        // Must stay consistent with equals: the listener adds only whether it is present.
        val result = super.hashCode() * 28629151
        return ((result + (ratio?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
            (if (clickListener != null) 1 else 0)
    }

    /**
     * Views come only from buildView, so there is no layout resource to return.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Always returns the full span count it is given.
     */
    override fun j(totalSpanCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<RatioItemView> {
        super.id(id)
        return this
    }

    /**
     * Clears the callback so a recycled view does not keep this model's listener.
     */
    override fun unbind(view: RatioItemView) {
        view.setClickListener(null)
    }

    override fun toString(): String {
        return "RatioItemViewModel_{ratio_Ratio=" + ratio + ", itemSelected_Boolean=" + itemSelected +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}

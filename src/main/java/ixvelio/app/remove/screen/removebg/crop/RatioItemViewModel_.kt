package ixvelio.app.remove.screen.removebg.crop

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R
import util.dpToPx

/**
 * Epoxy model of one crop ratio ([RatioItemView], built in code). Binding sizes the ratio's icon
 * to its shape, then sets the icon, the label, the selection and the click listener; a ratio must
 * be set before the model is added.
 */
class RatioItemViewModel_ : EpoxyModel<RatioItemView>() {
    private var ratio: CropRatio? = null
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    fun ratio(ratio: CropRatio) = apply {
        onMutation()
        this.ratio = ratio
    }

    fun itemSelected(itemSelected: Boolean) = apply {
        onMutation()
        this.itemSelected = itemSelected
    }

    fun clickListener(clickListener: View.OnClickListener?) = apply {
        onMutation()
        this.clickListener = clickListener
    }

    override fun id(id: CharSequence?): RatioItemViewModel_ = apply { super.id(id) }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun buildView(parent: ViewGroup): View =
        RatioItemView(parent.context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun getViewType(): Int = 0

    override fun addTo(controller: com.airbnb.epoxy.EpoxyController) {
        checkNotNull(ratio) { "A value is required for ratio" }
        super.addTo(controller)
    }

    override fun bind(view: RatioItemView) {
        val current = ratio ?: return
        view.ratio = current
        view.setItemSelected(itemSelected)
        view.clickListener = clickListener

        val context = view.context
        val icon = view.binding.icon
        val params = icon.layoutParams as FrameLayout.LayoutParams
        // Fixed ratios give the longer side the full icon size and scale the other, e.g. 16:9 at
        // 32dp gives 32 x 18dp. Square ratios use a fixed 28dp instead.
        val size = when (current) {
            RatioPreset.FREE -> Pair(30.dpToPx(context), 24.dpToPx(context))
            RatioPreset.ORIGINAL -> Pair(28.dpToPx(context), 28.dpToPx(context))
            is CustomRatio -> {
                val iconSize = 32.dpToPx(context)
                when {
                    current.width == current.height -> Pair(28.dpToPx(context), 28.dpToPx(context))
                    current.width > current.height -> Pair(iconSize, current.height * iconSize / current.width)
                    else -> Pair(current.width * iconSize / current.height, iconSize)
                }
            }
        }
        params.width = size.first
        params.height = size.second
        icon.layoutParams = params
        icon.setImageResource(
            when (current) {
                RatioPreset.FREE -> R.drawable.ic_ratio_free_normal
                RatioPreset.ORIGINAL -> R.drawable.ic_ratio_original
                is CustomRatio -> R.drawable.ic_ratio_normal
            }
        )
        view.binding.title.text = when (current) {
            RatioPreset.FREE -> context.getString(R.string.crop_preset_free)
            RatioPreset.ORIGINAL -> context.getString(R.string.crop_preset_original)
            is CustomRatio -> "${current.width}:${current.height}"
        }
        // The whole item takes the click and shows the selection.
        view.binding.root.isSelected = itemSelected
        view.binding.root.setOnClickListener(clickListener)
    }

    override fun unbind(view: RatioItemView) {
        view.clickListener = null
        view.binding.root.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatioItemViewModel_ || !super.equals(other)) return false
        return ratio == other.ratio && itemSelected == other.itemSelected &&
            (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (ratio?.hashCode() ?: 0)
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}

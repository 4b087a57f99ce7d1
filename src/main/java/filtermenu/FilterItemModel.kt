/*
 * Describes one LUT filter cell for Epoxy. The menu sets the fields, bind copies them into a
 * FilterItemHolder, and unbind drops the click listener. equals and hashCode drive Epoxy's
 * diffing, so a change to any compared field rebinds the cell.
 */
package filtermenu

import android.graphics.Typeface
import android.view.View
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.Glide
import ixvelio.app.remove.R

/**
 * One LUT filter of the filter menu: its thumbnail and name, the selection frame, and the
 * settings mark on a selected filter whose strength can be changed.
 */
class FilterItemModel : EpoxyModelWithHolder<FilterItemHolder>() {
    var name: String = ""
    var thumbnailUrl: String? = null
    var premium: Boolean = false
    var canAdjust: Boolean = false
    var selected: Boolean = false
    var clickListener: WrappedEpoxyModelClickListener<FilterItemModel, FilterItemHolder>? = null

    override fun getDefaultLayout(): Int = R.layout.editor_filter_menu_item_view

    override fun createNewHolder(parent: android.view.ViewParent): FilterItemHolder = FilterItemHolder()

    override fun bind(holder: FilterItemHolder) {
        holder.title.text = name
        holder.title.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.title.isSelected = selected
        holder.selectedView.visibility = if (selected) View.VISIBLE else View.GONE
        // The settings mark needs both flags: a selected filter that can't be adjusted shows only
        // the selection frame.
        holder.setting.visibility = if (selected && canAdjust) View.VISIBLE else View.GONE
        // Every bind hides the progress bar, so a recycled cell never keeps one showing.
        holder.progress.visibility = View.GONE
        // The placeholder shows until the thumbnail has loaded, so a recycled cell doesn't show
        // the previous filter's image meanwhile.
        Glide.with(holder.imageView).load(thumbnailUrl)
            .placeholder(R.drawable.ic_image_place_holder)
            .into(holder.imageView)
        holder.root.setOnClickListener(clickListener)
    }

    /**
     * Clearing the listener keeps a recycled view from firing this model's click.
     */
    override fun unbind(holder: FilterItemHolder) {
        holder.root.setOnClickListener(null)
    }

    /**
     * Listeners count only by whether they are set, so a new listener instance alone does not
     * rebind the cell.
     */
    override fun equals(other: Any?): Boolean =
        other is FilterItemModel && super.equals(other) && name == other.name &&
            thumbnailUrl == other.thumbnailUrl && premium == other.premium && canAdjust == other.canAdjust &&
            selected == other.selected && (clickListener == null) == (other.clickListener == null)

    /**
     * Follows equals field by field, so equal models get equal hashes; each Boolean adds 1231 for
     * true or 1237 for false.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + premium.hashCode()
        result = 31 * result + canAdjust.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}

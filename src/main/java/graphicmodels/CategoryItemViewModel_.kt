/*
 * Epoxy model bound straight onto the item view, with no holder: each bind looks up the icon and
 * title by id. The chained setters call onMutation before writing, which is Epoxy's check that a
 * model isn't changed after it is added. The id overrides only narrow the return type, so chaining
 * stays on this class.
 */
package graphicmodels

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R

/**
 * Epoxy model of one category of the collection tab (layout
 * editor_sub_menu_item_collection_category): its thumbnail and title, the title tinted while
 * the category is selected.
 */
class CategoryItemViewModel_ : EpoxyModel<View>() {
    private var title: String = ""
    private var url: String? = null
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    fun title(title: String) = apply {
        onMutation()
        this.title = title
    }

    fun url(url: String?) = apply {
        onMutation()
        this.url = url
    }

    fun itemSelected(itemSelected: Boolean) = apply {
        onMutation()
        this.itemSelected = itemSelected
    }

    /**
     * A null listener clears the click; otherwise the wrapper hands each click on with this model,
     * its view and the position.
     */
    fun clickListener(listener: OnModelClickListener<CategoryItemViewModel_, View>?) = apply {
        onMutation()
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
    }

    override fun id(id: Long): CategoryItemViewModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): CategoryItemViewModel_ {
        super.id(id)
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.editor_sub_menu_item_collection_category

    override fun bind(view: View) {
        // requireViewById throws when the layout lacks the id. The placeholder shows while the
        // image loads, so a recycled view doesn't keep the previous icon.
        view.requireViewById<ImageView>(R.id.icon).load(url) { placeholder(R.drawable.ic_image_place_holder) }
        val titleView = view.requireViewById<TextView>(R.id.title)
        titleView.text = title
        // The selected category's title turns purple; every other title takes black_60_alpha. Both
        // cases set the colour, so a recycled view never keeps the old tint.
        titleView.setTextColor(view.context.getColor(if (itemSelected) R.color.purple else R.color.black_60_alpha))
        view.setOnClickListener(clickListener)
    }

    /**
     * Clearing the listener keeps a recycled view from firing this model's click.
     */
    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    /**
     * Listeners count only by whether they are set, so a new listener instance alone does not
     * rebind the view.
     */
    override fun equals(other: Any?): Boolean =
        other is CategoryItemViewModel_ && super.equals(other) && title == other.title && url == other.url &&
            itemSelected == other.itemSelected && (clickListener == null) == (other.clickListener == null)

    /**
     * Follows equals field by field, so equal models hash alike; each flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}

package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R

/**
 * Epoxy model of one album of the gallery tab (layout editor_sub_menu_item_gallery_category): the
 * album's name, tinted while the album is selected.
 */
class GalleryCategoryItemModel_ : EpoxyModel<View>() {
    private var title: String = ""
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    fun title(title: String) = apply {
        onMutation()
        this.title = title
    }

    fun itemSelected(itemSelected: Boolean) = apply {
        onMutation()
        this.itemSelected = itemSelected
    }

    fun clickListener(listener: OnModelClickListener<GalleryCategoryItemModel_, View>?) = apply {
        onMutation()
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
    }

    override fun id(id: Long): GalleryCategoryItemModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): GalleryCategoryItemModel_ {
        super.id(id)
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.editor_sub_menu_item_gallery_category

    override fun bind(view: View) {
        val titleView = view.requireViewById<TextView>(R.id.title)
        titleView.text = title
        titleView.setTextColor(view.context.getColor(if (itemSelected) R.color.purple else R.color.black_60_alpha))
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is GalleryCategoryItemModel_ && super.equals(other) && title == other.title &&
            itemSelected == other.itemSelected && (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}

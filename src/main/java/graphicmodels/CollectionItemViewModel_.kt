package graphicmodels

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import coil.load
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R

/**
 * Epoxy model of one image of the collection tab (layout editor_sub_menu_collection_item_view):
 * its preview, with the pro badge when the image needs a subscription.
 */
class CollectionItemViewModel_ : EpoxyModel<View>() {
    private var url: String? = null
    private var requirePro = false
    private var clickListener: View.OnClickListener? = null

    fun url(url: String?) = apply {
        onMutation()
        this.url = url
    }

    fun requirePro(requirePro: Boolean) = apply {
        onMutation()
        this.requirePro = requirePro
    }

    fun clickListener(listener: OnModelClickListener<CollectionItemViewModel_, View>?) = apply {
        onMutation()
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
    }

    override fun id(id: Long): CollectionItemViewModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): CollectionItemViewModel_ {
        super.id(id)
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.editor_sub_menu_collection_item_view

    override fun bind(view: View) {
        view.requireViewById<ImageView>(R.id.image).load(url) { placeholder(R.drawable.ic_image_place_holder) }
        view.requireViewById<View>(R.id.im_pro).isVisible = requirePro
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is CollectionItemViewModel_ && super.equals(other) && url == other.url &&
            requirePro == other.requirePro && (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + if (requirePro) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}

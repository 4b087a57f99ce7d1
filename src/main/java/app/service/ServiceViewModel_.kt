package app.service

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import kt.EditorService
import ixvelio.app.remove.R

/**
 * The Epoxy model of one service offered in the saved-image dialog: the service's icon and title
 * in layout/editor_service_item_view, and [clickListener] on a tap.
 */
class ServiceViewModel_ : EpoxyModel<View>() {
    var service: EditorService? = null
    var size: ServiceSize = ServiceSize.SMALL
    var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.editor_service_item_view

    override fun bind(view: View) {
        val service = service ?: return
        view.findViewById<ImageView>(R.id.icon_img)?.setImageResource(service.icon)
        view.findViewById<TextView>(R.id.title)?.setText(service.title)
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    // Epoxy compares models to find what changed, so the shown values take part.
    override fun equals(other: Any?): Boolean =
        other is ServiceViewModel_ && super.equals(other) && service == other.service && size == other.size

    override fun hashCode(): Int = (super.hashCode() * 31 + service.hashCode()) * 31 + size.hashCode()
}

/*
 * Holds the views that AdditionalFaceEpoxyModel_.bind writes to. Epoxy fills them once, through
 * bindView, when it makes the holder for a new item view.
 */
package faces

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import ixvelio.app.remove.R

/** The views of one entry of the enhance screen's face list (item_additional_face). */
class FaceEpoxyHolder : EpoxyHolder() {
    lateinit var itemView: View
    lateinit var thumbnail: ImageView
    lateinit var subtitle: TextView
    lateinit var selectionFrame: View

    /**
     * Each lookup throws NullPointerException when the layout lacks the id, so a layout mismatch
     * fails when the holder is made rather than on a later bind.
     */
    override fun bindView(itemView: View) {
        this.itemView = itemView
        thumbnail = itemView.findViewById<ImageView>(R.id.face_thumbnail)!!
        subtitle = itemView.findViewById<TextView>(R.id.face_subtitle)!!
        selectionFrame = itemView.findViewById<View>(R.id.face_selection_frame)!!
    }
}

/*
 * Holds the views that FilterItemModel.bind sets. Epoxy fills them once, in bindView, when the
 * holder is made; reading a lateinit field before that throws.
 */
package filtermenu

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import ixvelio.app.remove.R

/** The views of one LUT filter cell (layout editor_filter_menu_item_view). */
class FilterItemHolder : EpoxyHolder() {
    lateinit var root: View
    lateinit var imageView: ImageView
    lateinit var progress: ProgressBar
    lateinit var selectedView: View
    lateinit var setting: ImageView
    lateinit var title: TextView

    /**
     * Each cast throws when the id is missing (a null cast to a non-null type) or names a view of
     * another class, so a layout mismatch fails at holder creation.
     */
    override fun bindView(itemView: View) {
        root = itemView
        imageView = itemView.findViewById<View>(R.id.image_view) as ImageView
        progress = itemView.findViewById<View>(R.id.progress) as ProgressBar
        selectedView = itemView.findViewById<View>(R.id.selected_view) as View
        setting = itemView.findViewById<View>(R.id.setting) as ImageView
        title = itemView.findViewById<View>(R.id.title) as TextView
    }
}

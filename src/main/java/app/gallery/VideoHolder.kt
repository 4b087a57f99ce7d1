/*
 * Holder for a video cell, keeping the image view and the duration label found by id on bind.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import ixvelio.app.remove.R

class VideoHolder : EpoxyHolder() {
    lateinit var imageView: ImageView
    lateinit var duration: TextView

    override fun bindView(itemView: View) {
        // !! throws right away if the layout lacks the id, so the failure shows up here at bind
        // rather than later when the view is used.
        imageView = itemView.findViewById<ImageView>(R.id.ivImage)!!
        duration = itemView.findViewById<TextView>(R.id.tv_time)!!
    }
}

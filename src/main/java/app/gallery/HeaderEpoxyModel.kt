/*
 * Epoxy model for a section header. It shows the title, hides the count when the count string is
 * empty, and shows a trailing icon only when a resource id has been set.
 */
package app.gallery

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R

@EpoxyModelClass(layout = R.layout.view_header_layout)
abstract class HeaderEpoxyModel : EpoxyModelWithHolder<HeaderHolder>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var imageCount: String

    /**
     * -1 is the "no icon" sentinel: it hides the suffix view and no resource is loaded.
     */
    @EpoxyAttribute
    var suffixImageRes: Int = -1

    override fun bind(holder: HeaderHolder) {
        super.bind(holder)
        holder.title.text = title
        holder.imageCount.visibility =
            if (imageCount.isNotEmpty()) View.VISIBLE else View.GONE
        holder.imageCount.text = imageCount
        holder.iconSuffix.visibility =
            if (suffixImageRes == -1) View.GONE else View.VISIBLE
        // Skips setImageResource for -1, because -1 is not a drawable id.
        if (suffixImageRes != -1) holder.iconSuffix.setImageResource(suffixImageRes)
    }
}

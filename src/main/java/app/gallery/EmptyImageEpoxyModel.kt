/*
 * Epoxy model for the empty-gallery state. On bind it puts the click listener only on the
 * add-photo view, not on the whole row.
 */
package app.gallery

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R

@EpoxyModelClass(layout = R.layout.view_empty_video_layout)
abstract class EmptyImageEpoxyModel : EpoxyModelWithHolder<EmptyImageHolder>() {
    /**
     * Left out of the hash and equality, so a new listener instance alone does not make the row
     * count as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: View.OnClickListener?=null

    override fun bind(holder: EmptyImageHolder) {
        super.bind(holder)
        holder.ibAddPhoto.setOnClickListener(clickListener)
    }
}

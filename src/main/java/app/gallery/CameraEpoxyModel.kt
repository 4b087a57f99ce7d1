/*
 * Epoxy model for the camera cell: its only job is to put the given click listener on the whole
 * item view.
 */
package app.gallery

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R

@EpoxyModelClass(layout = R.layout.view_camera)
abstract class CameraEpoxyModel : EpoxyModelWithHolder<CameraHolder>() {
    /**
     * Kept out of the model's hash and equality, so swapping in a new listener alone does not
     * trigger a rebind; a null value leaves the cell without a click handler.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: CameraHolder) {
        super.bind(holder)
        holder.root.setOnClickListener(clickListener)
    }

}

package app.gallery

import android.net.Uri
import android.view.View
import coil.load
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R

/**
 * One photo of a picker grid, loaded from its uri into a square cell.
 */
@EpoxyModelClass(layout = R.layout.view_image_item)
abstract class ImageEpoxyModel : EpoxyModelWithHolder<ImageHolder>() {
    @EpoxyAttribute
    lateinit var imageUri: Uri

    /**
     * Left out of diffing by DoNotHash. Null clears any handler left on a reused view.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: ImageHolder) {
        super.bind(holder)
        // The placeholder shows until the photo loads, or stays if it never does.
        holder.ivImage.load(imageUri) {
            placeholder(R.drawable.ic_image_place_holder)
        }
        holder.ivImage.setOnClickListener(clickListener)
    }
}

/*
 * Builds the view for one collection entry by inflating its layout into this ConstraintLayout and
 * requiring the pro badge and image children, which go into a MergedViewBinding.
 * CollectionItemViewModel reads first as the badge ImageView and second as the image. Its bind
 * writes url, requirePro and clickListener here, and its handlePostBind then uses them.
 */
package app.editor.collection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import bindings.MergedViewBinding
import ixvelio.app.remove.R

class CollectionItemView(
    context: Context,
    attr: AttributeSet?,
) : ConstraintLayout(context, attr) {
    val binding: MergedViewBinding
    lateinit var url: String
    var requirePro: Boolean = false

    var clickListener: View.OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_collection_item_view, this)
        // The id of the first child that cannot be found is reported in the exception
        var missingId = R.id.im_pro
        val proBadge = com.bumptech.glide.d_2.o(R.id.im_pro, this) as ImageView?
        var image: ShapeableImageView? = null
        if (proBadge != null) {
            missingId = ixvelio.app.remove.R.id.image
            image = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.image, this) as ShapeableImageView?
        }
        // The badge is checked first, so if both are missing the exception names im_pro.
        if (proBadge == null || image == null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = MergedViewBinding(this, proBadge, image, 1)
    }
}

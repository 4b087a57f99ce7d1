/*
 * A CardView for one photo background tile. Init inflates R.layout.photo_item_view, wraps the
 * image view and the two selection backgrounds in a PhotoItemBinding, then sets elevation and
 * radius from resources. PhotoItemViewModel.bind writes photoUrl, thumbnailUrl, photoType,
 * itemSelected and clickListener onto it. handlePostBind then reads thumbnailUrl, itemSelected and
 * clickListener to load the image, show the selection and attach the click.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.material.imageview.ShapeableImageView
import databinding.PhotoItemBinding
import ixvelio.app.remove.R

class PhotoItemView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {
    val binding: PhotoItemBinding

    init {
        // The children must be inflated before the required-view checks below run.
        LayoutInflater.from(context).inflate(R.layout.photo_item_view, this)
        val resources: Resources = getResources()

        // Each of the three checks throws NullPointerException with the resource name when its
        // result is null, so a layout lacking any ID fails at construction.
        val imageView: ShapeableImageView =
            com.bumptech.glide.d_2.o(R.id.image_view, this) as ShapeableImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.image_view)}"
                )

        val selectedBg1: View = com.bumptech.glide.d_2.o(R.id.selected_bg1, this)
            ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.selected_bg1)}"
            )

        val selectedBg2: View = com.bumptech.glide.d_2.o(R.id.selected_bg2, this)
            ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.selected_bg2)}"
            )

        binding = PhotoItemBinding(this, imageView, selectedBg1, selectedBg2, 23)
        setCardElevation(
            resources.getDimensionPixelSize(R.dimen.elevation_banner).toFloat()
        )
        setRadius(
            resources.getDimensionPixelSize(R.dimen.radius_6dp).toFloat()
        )
    }

    /**
     * The lateinit URLs and type throw if read before PhotoItemViewModel.bind assigns them.
     */
    lateinit var photoUrl: String

    lateinit var thumbnailUrl: String

    lateinit var photoType: BackgroundTypePhoto

    var itemSelected: Boolean = false

    var clickListener: View.OnClickListener? = null
}

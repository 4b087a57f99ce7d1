/*
 * A CardView for one colour swatch. Init inflates R.layout.color_item_view into the card and wraps
 * three required child views in a PhotoItemBinding. It then sets the card's elevation and corner
 * radius from dimension resources. The public properties start unset: color and colorType are
 * lateinit, so reading either before assignment throws UninitializedPropertyAccessException.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import databinding.PhotoItemBinding

class ColorItemView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {
    val binding: PhotoItemBinding

    init {
        // Inflating first adds the layout's children to this card, so the three required-view
        // checks below have something to find.
        LayoutInflater.from(context).inflate(R.layout.color_item_view, this)
        val resources: Resources = getResources()
        // A null result here, or for either selected background below, throws NullPointerException
        // naming the missing ID's resource name.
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
        binding = PhotoItemBinding(this, imageView, selectedBg1, selectedBg2, 22)
        // Dimension pixel sizes are whole ints, converted to Float for CardView's elevation and
        // radius setters.
        setCardElevation(
            resources.getDimensionPixelSize(R.dimen.card_elevation_default).toFloat()
        )
        setRadius(resources.getDimensionPixelSize(R.dimen.margin_3).toFloat())
    }

    lateinit var color: String
    lateinit var colorType: BackgroundTypeColor
    var itemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null
}

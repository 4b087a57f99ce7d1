package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import ixvelio.app.remove.R

/**
 * The compact tile that opens the gallery, shown before the photos of the upload tab.
 * The model puts the stored listener on the card when it binds.
 */
class PhotoPickerItemView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.photo_picker_item_view, this)
        setCardElevation(resources.getDimensionPixelSize(R.dimen.card_elevation_default).toFloat())
        setRadius(resources.getDimensionPixelSize(R.dimen.margin_3).toFloat())
    }

    var clickListener: View.OnClickListener? = null
}

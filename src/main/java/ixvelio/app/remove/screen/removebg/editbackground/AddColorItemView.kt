package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView

/**
 * The tile that opens the colour picker. AddColorItemViewModel inflates add_color_item_view into
 * it and styles the card; the view only holds the click listener until the model binds it.
 */
class AddColorItemView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

    /**
     * Stored only; the model puts it on the card in handlePostBind.
     */
    var itemClickListener: View.OnClickListener? = null
        private set

    fun setClickListener(listener: View.OnClickListener?) {
        itemClickListener = listener
    }
}

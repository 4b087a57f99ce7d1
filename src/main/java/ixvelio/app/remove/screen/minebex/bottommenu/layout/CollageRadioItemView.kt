/*
 * Holds one ratio row: an inflated binding attached to this frame, plus the ratio item, selection
 * flag and click listener that the row is shown with.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import ixvelio.app.remove.databinding.CollageRadioItemViewBinding

class CollageRadioItemView(context: Context) : FrameLayout(context, null) {

    val binding = CollageRadioItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    lateinit var ratioItem: MineBexRatioItem
    var itemSelected: Boolean = false
    var clickListener: OnClickListener? = null
}

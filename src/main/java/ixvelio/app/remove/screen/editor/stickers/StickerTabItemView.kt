/*
 * Tab cell view that inflates its layout, requires an image view and an indicator child, and wraps
 * them in a StickerTabBinding. StickerTabItemViewModel.bind writes its item, itemSelected and
 * clickListener fields. handlePostBind then reads them to set the icon, the indicator's visibility
 * and the view's click listener.
 */
package ixvelio.app.remove.screen.editor.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.d_2
import ixvelio.app.remove.R
import tabbinding.StickerTabBinding

class StickerTabItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Read by handlePostBind, so bind must assign it first or the access throws.
     */
    lateinit var item: StickerTab
    var itemSelected = false
    var clickListener: View.OnClickListener? = null
    val binding: StickerTabBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sticker_tab_item_view, this)
        var missingId = R.id.image_view
        val imageView = d_2.o(R.id.image_view, this) as ImageView?
        var indicator: View? = null
        if (imageView != null) {
            missingId = R.id.indicator
            indicator = d_2.o(R.id.indicator, this)
        }
        if (imageView == null || indicator == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding = StickerTabBinding(this, imageView, indicator, 0)
    }
}

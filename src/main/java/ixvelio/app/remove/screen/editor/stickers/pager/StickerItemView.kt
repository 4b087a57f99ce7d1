package ixvelio.app.remove.screen.editor.stickers.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ixvelio.app.remove.R

/**
 * One cell of a sticker page: the sticker's picture. StickerItemModel sets the item and the click
 * listener and loads the picture into binding.image.
 */
class StickerItemView(context: Context) : FrameLayout(context) {
    /** The model assigns this before binding; reading it earlier throws. */
    lateinit var item: StickerItem
    @JvmField
    var clickListener: View.OnClickListener? = null
    @JvmField
    val binding: Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sticker_item_view, this)
        binding = Binding(findViewById<View>(R.id.image) as ImageView)
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    /** The views of the cell. */
    class Binding(@JvmField val image: ImageView)
}

/*
 * Card showing one text style as a sample of its own text. The model sets item, itemSelected and
 * clickListener, then calls bind(), which pushes them onto the label and the card. bind needs item
 * to be set first, or the lateinit access throws.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.holder.CustomTabBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import app.view.bindings.ViewBindings.applyTypeface

/**
 * Custom view class to display a singular style item in a RecyclerView used for choosing on a bunch of template text for the users to customize
 */
open class AddTextStyleItemView : FrameLayout {

    lateinit var item: TextItem

    var itemSelected = false

    var clickListener: View.OnClickListener? = null

    // Binding for directly setting the text size and color...
    private val binding: CustomTabBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflates the layout into this FrameLayout and fails at once, naming the resource, if tv_text
     * is absent. The foreground and background are fixed here; bind only tints the background and
     * changes the selected state.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.add_text_style_item_view, this)
        val textView = com.bumptech.glide.d_2.o(R.id.tv_text, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tv_text)
            )
        binding = CustomTabBinding(this, textView)
        foreground = ContextCompat.getDrawable(context, R.drawable.selector_stroke_blue_gray_corner_10dp)
        background =
            ContextCompat.getDrawable(context, R.drawable.bg_white_rounded_corner_12dp)
    }

    fun bind() {
        // Sets the view's selected state, which state-aware drawables such as the foreground can
        // react to.
        isSelected = itemSelected
        binding.tabLabel.apply {
            text = item.text
            // TextView.setTextSize(float) takes sp, so the sample uses the style's own size.
            textSize = item.textSize
            setTextColor(item.textColor)
            applyTypeface(item.font, item.textStyle)
        }
        // Tints the rounded background with the style's background color, so each card previews
        // that color.
        backgroundTintList = ColorStateList.valueOf(item.backgroundColor)
        setOnClickListener(clickListener)
    }

}

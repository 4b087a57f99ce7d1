package ixvelio.app.remove.melvovan.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import ixvelio.app.remove.R

/**
 * One action of a layer menu (transform, lock, delete, outline, shadow, adjust...): an icon above
 * its label. The icon and label come from `android:src` and `android:text` in the layout, or are
 * set on [imageView] and [textView]. [setActive] marks an action whose effect is applied to the
 * layer (an outline or shadow switched on, an adjustment changed) in the accent colour.
 */
class LayerActionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val imageView: ImageView
    val textView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)

        val size = (24 * resources.displayMetrics.density).toInt()
        imageView = ImageView(context).apply { layoutParams = LayoutParams(size, size) }
        textView = TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = padding / 2
            }
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        addView(imageView)
        addView(textView)

        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text))
        try {
            values.getDrawable(0)?.let { imageView.setImageDrawable(it) }
            values.getText(1)?.let { textView.text = it }
        } finally {
            values.recycle()
        }
        setActive(false)
    }

    /** Shows the action as applied (accent colour) or not (plain colour). */
    fun setActive(active: Boolean) {
        isActivated = active
        val color = ContextCompat.getColor(
            context,
            if (active) R.color.layer_action_active else R.color.layer_action_inactive,
        )
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
        textView.setTextColor(color)
    }
}

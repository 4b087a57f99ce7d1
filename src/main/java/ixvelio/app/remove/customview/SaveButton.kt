package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.remove.ui.SaveButtonClickListener
import app.remove.ui.SaveButtonState
import ixvelio.app.remove.R

/**
 * The save icon of an editor toolbar, with a badge for the saves left today and a pro mark once
 * the daily limit is reached. A click runs [onSave].
 */
class SaveButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Runs on each click; with none set a click does nothing. */
    var onSave: (() -> Unit)? = null

    private val icon = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_save)
        contentDescription = "Save"
    }

    private val counter = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        gravity = Gravity.CENTER
        minWidth = dp(16)
        setPadding(dp(4), 0, dp(4), 0)
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(8).toFloat()
            setColor(Color.parseColor("#FF5252"))
        }
        isVisible = false
    }

    private val limitMark = ImageView(context).apply {
        setImageResource(R.drawable.im_pro_diamond_small)
        isVisible = false
    }

    private var state = SaveButtonState.ENABLE

    init {
        addView(icon, LayoutParams(dp(40), dp(40), Gravity.CENTER).apply { setMargins(dp(4), dp(4), dp(4), dp(4)) })
        addView(counter, LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP or Gravity.END))
        addView(limitMark, LayoutParams(dp(16), dp(16), Gravity.TOP or Gravity.END))
        isClickable = true
        setOnClickListener(SaveButtonClickListener(this, 0))
    }

    /**
     * Shows [count] in the badge; null hides it. The badge also stays hidden while the limit mark
     * is shown, since both sit in the same corner.
     */
    fun setCounter(count: Int?) {
        counter.text = count?.toString().orEmpty()
        counter.isVisible = count != null && state != SaveButtonState.LIMIT
    }

    /**
     * DISABLE dims the button and ignores clicks; LIMIT keeps it clickable (the click leads to the
     * limit or upgrade dialog) and shows the pro mark in place of the badge.
     */
    fun setState(state: SaveButtonState) {
        this.state = state
        isEnabled = state != SaveButtonState.DISABLE
        limitMark.isVisible = state == SaveButtonState.LIMIT
        if (state == SaveButtonState.LIMIT) {
            counter.isVisible = false
        } else {
            counter.isVisible = counter.text.isNotEmpty()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        icon.isEnabled = enabled
        alpha = if (enabled) 1f else 0.4f
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}

package ixvelio.app.remove.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar that a tap on the track does not move: only a touch that starts on the thumb drags
 * it (the before/after video slider's split line). Progress set from code moves it as usual.
 */
class UnSeekableSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var draggingThumb = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The thumb's bounds are in the track's coordinates, which start after the padding.
            val bounds = thumb?.bounds ?: return false
            val x = event.x.toInt() - paddingLeft + thumbOffset
            val slop = bounds.width() / 2
            draggingThumb = x >= bounds.left - slop && x <= bounds.right + slop
        }
        if (!draggingThumb) return false
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            val handled = super.onTouchEvent(event)
            draggingThumb = false
            return handled
        }
        return super.onTouchEvent(event)
    }
}

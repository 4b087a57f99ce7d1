package app.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picture of one collage cell. The cell sizes this view to the picture's own aspect ratio
 * (CollageItemView.fitImageToBounds), so the bitmap fills it. The view's scale is the user's
 * zoom, so the mirror flips are drawn about the view's centre instead of through scaleX/scaleY.
 */
class CollageImageView(context: Context) : AppCompatImageView(context) {

    private var flippedHorizontal = false
    private var flippedVertical = false

    init {
        scaleType = ScaleType.FIT_XY
    }

    /** Shows [bitmap]; null clears the picture. */
    fun setBitmap(bitmap: Bitmap?) {
        setImageBitmap(bitmap)
    }

    fun setFlippedHorizontal(flipped: Boolean) {
        if (flippedHorizontal == flipped) return
        flippedHorizontal = flipped
        invalidate()
    }

    fun setFlippedVertical(flipped: Boolean) {
        if (flippedVertical == flipped) return
        flippedVertical = flipped
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!flippedHorizontal && !flippedVertical) {
            super.onDraw(canvas)
            return
        }
        canvas.save()
        canvas.scale(
            if (flippedHorizontal) -1f else 1f,
            if (flippedVertical) -1f else 1f,
            width / 2f,
            height / 2f,
        )
        super.onDraw(canvas)
        canvas.restore()
    }
}

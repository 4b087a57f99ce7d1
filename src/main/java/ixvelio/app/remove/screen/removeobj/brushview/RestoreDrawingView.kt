package ixvelio.app.remove.screen.removeobj.brushview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import brush.Stroke

/**
 * Shows the original image where the restore strokes go, over the edited one. The strokes are
 * painted into [bitmap] (through [canvas]), a mask the size of [imageBounds] whose pixels line up
 * with the displayed image; [maskBitmap] hands that mask on for the save.
 */
class RestoreDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Where the image is displayed, in the pad's content coordinates. */
    var imageBounds = RectF()

    var canvas: Canvas? = null
    var bitmap: Bitmap? = null

    /** The bounds of [bitmap] itself: 0, 0, width, height. */
    var bitmapBounds = RectF()

    private var originalBitmap: Bitmap? = null
    private var actions: List<Stroke> = emptyList()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /** The restore mask (white where the original comes back), or null when nothing was restored. */
    val maskBitmap: Bitmap?
        get() = if (actions.isEmpty()) null else bitmap

    fun setOriginalBitmap(bitmap: Bitmap) {
        originalBitmap = bitmap
        invalidate()
    }

    fun hasRestoreStrokes(): Boolean = actions.isNotEmpty()

    /** Redraws the mask from [actions]: plus strokes restore, minus strokes take it back. */
    fun setBrushActions(actions: List<Stroke>) {
        this.actions = actions
        val canvas = canvas
        val bitmap = bitmap
        if (canvas != null && bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT)
            canvas.save()
            canvas.translate(-imageBounds.left, -imageBounds.top)
            for (stroke in actions) {
                stroke.draw(canvas, if (stroke.isPlus) strokePaint else eraserPaint)
            }
            canvas.restore()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val original = originalBitmap ?: return
        val mask = bitmap ?: return
        if (actions.isEmpty() || imageBounds.isEmpty) return
        // The original is drawn into the image bounds, then kept only where the mask is set.
        val layer = canvas.saveLayer(imageBounds, null)
        canvas.drawBitmap(original, null, imageBounds, null)
        canvas.drawBitmap(mask, null, imageBounds, maskPaint)
        canvas.restoreToCount(layer)
    }
}

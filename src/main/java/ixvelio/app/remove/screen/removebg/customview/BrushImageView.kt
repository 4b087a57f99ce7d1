package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.removebg.editor.BrushMode
import java.util.Stack

/**
 * The drawing layer of [RemoveBackgroundEditorView]: shows its image through the cut-out mask and
 * lets the finger erase from the mask or restore to it.
 *
 * The editor keeps [imageBounds] (where the image is on screen) and the [drawingBitmap] of that
 * size up to date; strokes are kept in image pixels, so they stay in place when the editor zooms.
 * Each stroke is one entry of [undoStack]; [redoStack] holds the undone ones.
 */
class BrushImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** One brush stroke, in image pixels. */
    class Stroke(val mode: BrushMode, val radius: Float) {
        val path = Path()
    }

    var undoStack: Stack<Any> = Stack()
    var redoStack: Stack<Any> = Stack()

    /** The mask the strokes change: white where the image is kept. Null keeps all of it. */
    var appliedMask: Bitmap? = null
        private set

    /** Told after each change of the history, with the undo and redo stacks. */
    var brushChangeListener: ((Stack<Any>, Stack<Any>) -> Unit)? = null

    var brushMode: BrushMode = BrushMode.ERASE
        private set

    /** The same as [brushMode]. */
    val currentBrushMode: BrushMode
        get() = brushMode

    /** The brush radius in view pixels at [zoomScale]. */
    var brushRadius = 35f
    var zoomScale = 1f

    /** The stroke the finger draws now; null between strokes. */
    var currentPath: Stroke? = null

    /** Where the finger was last drawn; (0, 0) between strokes. */
    val lastTouchPoint = PointF()

    var imageBounds = RectF()
    var drawableBounds = RectF()
    var drawingBitmap: Bitmap? = null
    var drawingCanvas: Canvas? = null
    val canvasRect = RectF()

    /** The strokes in effect: the undo history. */
    val strokes: List<Stroke>
        get() = undoStack.filterIsInstance<Stroke>()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private var maskLayer: Bitmap? = null

    fun setBrushMode(mode: BrushMode) {
        brushMode = mode
    }

    @Suppress("UNCHECKED_CAST")
    fun setOnBrushChange(onBrushChange: (Stack<Any?>, Stack<Any?>) -> Unit) {
        brushChangeListener = { undo, redo -> onBrushChange(undo as Stack<Any?>, redo as Stack<Any?>) }
    }

    /** Replaces the mask the strokes apply to. */
    fun setMaskBitmap(bitmap: Bitmap) {
        appliedMask = bitmap
        invalidate()
    }

    /**
     * Continues the current stroke to ([x], [y]) in view pixels, or starts a new one there; a new
     * stroke goes on the undo history and clears the redo one.
     */
    fun drawTo(x: Float, y: Float) {
        val drawable = drawable ?: return
        val shown = shownImageRect(drawable.intrinsicWidth, drawable.intrinsicHeight)
        if (shown.width() <= 0f || shown.height() <= 0f) return
        val scale = drawable.intrinsicWidth / shown.width()
        val imageX = (x - shown.left) * scale
        val imageY = (y - shown.top) * scale
        val stroke = currentPath
        if (stroke == null) {
            val newStroke = Stroke(brushMode, brushRadius * scale)
            newStroke.path.moveTo(imageX, imageY)
            newStroke.path.lineTo(imageX, imageY)
            currentPath = newStroke
            undoStack.push(newStroke)
            redoStack.clear()
            brushChangeListener?.invoke(undoStack, redoStack)
        } else {
            stroke.path.lineTo(imageX, imageY)
        }
        lastTouchPoint.set(x, y)
        invalidate()
    }

    /**
     * The mask at the image's own size with every stroke applied; null when there is no image.
     */
    fun renderMask(): Bitmap? {
        val drawable = drawable ?: return null
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) return null
        val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        paintMask(Canvas(mask), width, height, 1f)
        return mask
    }

    /** Draws the mask and then the strokes on [canvas] of [width] x [height], strokes scaled by [scale]. */
    private fun paintMask(canvas: Canvas, width: Int, height: Int, scale: Float) {
        val mask = appliedMask
        if (mask == null) {
            canvas.drawColor(Color.WHITE)
        } else {
            canvas.drawBitmap(mask, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), null)
        }
        canvas.save()
        canvas.scale(scale, scale)
        for (stroke in strokes) {
            strokePaint.strokeWidth = stroke.radius * 2
            if (stroke.mode == BrushMode.ERASE) {
                strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            } else {
                strokePaint.xfermode = null
                strokePaint.color = Color.WHITE
            }
            canvas.drawPath(stroke.path, strokePaint)
        }
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable
        val target = drawingBitmap
        val targetCanvas = drawingCanvas
        if (drawable == null || target == null || targetCanvas == null) {
            super.onDraw(canvas)
            return
        }
        val layer = maskLayer?.takeIf { it.width == target.width && it.height == target.height }
            ?: Bitmap.createBitmap(target.width, target.height, Bitmap.Config.ARGB_8888).also { maskLayer = it }
        layer.eraseColor(Color.TRANSPARENT)
        paintMask(Canvas(layer), target.width, target.height, target.width / drawable.intrinsicWidth.toFloat())

        target.eraseColor(Color.TRANSPARENT)
        drawable.setBounds(0, 0, target.width, target.height)
        drawable.draw(targetCanvas)
        targetCanvas.drawBitmap(layer, 0f, 0f, maskPaint)
        // The image's own bounds are those of the view's layout, so they are put back after
        // drawing into the bitmap.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        // imageBounds include the container's zoom, which the canvas of this view already has,
        // so the bitmap goes where the image lies in this view's own coordinates.
        val toShown = android.graphics.Matrix()
        val shown = shownImageRect(drawable.intrinsicWidth, drawable.intrinsicHeight)
        toShown.setRectToRect(canvasRect, shown, android.graphics.Matrix.ScaleToFit.FILL)
        canvas.drawBitmap(target, toShown, null)
    }

    /** Where the image lies in this view, without the container's zoom. */
    private fun shownImageRect(width: Int, height: Int): RectF {
        val shown = RectF(0f, 0f, width.toFloat(), height.toFloat())
        imageMatrix.mapRect(shown)
        shown.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        return shown
    }
}

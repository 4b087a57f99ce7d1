package app.collage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.work.util.DimensionUtils
import ixvelio.app.remove.screen.minebex.canvas.MineBexCanvasView

/**
 * The handles on the inner sides of the selected collage cell. It covers the whole canvas, above
 * the cells; a touch that starts on no handle passes through to the cells below. Dragging a
 * handle moves the line that side lies on: the cells of the canvas's adjustableTargets for that
 * side are resized through [CallbackAdapter.onUpdateSize], each drag step at a time.
 */
class EdgeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** What the canvas does with a drag step. */
    interface CallbackAdapter {
        /**
         * The line moved by [value] pixels (right or down positive). [targetId] gives, for each
         * side type, the ids of the cells whose side of that type lies on the line. [leftTop] is
         * the side type whose cells grow: the cells of the opposite type move with the line.
         */
        fun onUpdateSize(leftTop: EdgeType?, value: Float, targetId: Map<EdgeType, Set<String>>)
    }

    private var callback: CallbackAdapter? = null

    private var boundView: CollageItemView? = null

    /** The side whose handle is being dragged; null between drags. */
    private var draggedEdge: EdgeType? = null
    private var lastX = 0f
    private var lastY = 0f

    private val handleLength = DimensionUtils.dpToPx(context, 24f)
    private val handleThickness = DimensionUtils.dpToPx(context, 6f)
    private val touchRadius = DimensionUtils.dpToPx(context, 24f)
    private val handleRect = RectF()

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFFFFFFFF.toInt()
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFF0288D1.toInt()
        strokeWidth = DimensionUtils.dpToPx(context, 1.5f)
    }

    fun setCallback(callback: CallbackAdapter) {
        this.callback = callback
    }

    /**
     * The sides of the bound cell that can be dragged: those inside the canvas (more than 4px
     * from its bounds); the sides on the collage's outer border stay put. Empty when unbound.
     */
    val adjustableEdges: List<EdgeType>
        get() {
            val rect = boundView?.rectF ?: return emptyList()
            return EdgeType.entries.filter { edge ->
                when (edge) {
                    EdgeType.TOP -> rect.top > EDGE_TOLERANCE
                    EdgeType.LEFT -> rect.left > EDGE_TOLERANCE
                    EdgeType.BOTTOM -> rect.bottom < height - EDGE_TOLERANCE
                    EdgeType.RIGHT -> rect.right < width - EDGE_TOLERANCE
                }
            }
        }

    /** Shows the handles of [view]'s inner sides. */
    fun bindTo(view: CollageItemView) {
        boundView = view
        draggedEdge = null
        visibility = VISIBLE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = boundView?.rectF ?: return
        adjustableEdges.forEach { edge ->
            handleBounds(edge, rect, handleRect)
            val radius = handleThickness / 2
            canvas.drawRoundRect(handleRect, radius, radius, fillPaint)
            canvas.drawRoundRect(handleRect, radius, radius, strokePaint)
        }
    }

    /** The pill of [edge]'s handle, centred on that side of [rect]. */
    private fun handleBounds(edge: EdgeType, rect: RectF, out: RectF) {
        val horizontal = edge == EdgeType.TOP || edge == EdgeType.BOTTOM
        val centerX = when (edge) {
            EdgeType.LEFT -> rect.left
            EdgeType.RIGHT -> rect.right
            else -> rect.centerX()
        }
        val centerY = when (edge) {
            EdgeType.TOP -> rect.top
            EdgeType.BOTTOM -> rect.bottom
            else -> rect.centerY()
        }
        val halfWidth = (if (horizontal) handleLength else handleThickness) / 2
        val halfHeight = (if (horizontal) handleThickness else handleLength) / 2
        out.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
    }

    /** The handle within touch reach of (x, y), or null. */
    private fun edgeAt(x: Float, y: Float): EdgeType? {
        val rect = boundView?.rectF ?: return null
        val bounds = RectF()
        return adjustableEdges.firstOrNull { edge ->
            handleBounds(edge, rect, bounds)
            x >= bounds.centerX() - touchRadius && x <= bounds.centerX() + touchRadius &&
                y >= bounds.centerY() - touchRadius && y <= bounds.centerY() + touchRadius
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (visibility != VISIBLE) return false
                // A touch away from every handle is left to the cells below.
                draggedEdge = edgeAt(event.x, event.y) ?: return false
                lastX = event.x
                lastY = event.y
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val edge = draggedEdge ?: return false
                val horizontal = edge == EdgeType.TOP || edge == EdgeType.BOTTOM
                val value = if (horizontal) event.y - lastY else event.x - lastX
                lastX = event.x
                lastY = event.y
                if (value != 0f) moveLine(edge, value)
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (draggedEdge == null) return false
                onInteractionEnd(this)
                return true
            }
        }
        return draggedEdge != null
    }

    /**
     * Reports the move of [edge]'s line by [value] with the cells lying on it (the canvas's
     * adjustableTargets), grouped by the side type that lies on the line.
     */
    private fun moveLine(edge: EdgeType, value: Float) {
        val targets = (parent as? MineBexCanvasView)?.adjustableTargets?.get(edge) ?: return
        val targetId = HashMap<EdgeType, MutableSet<String>>()
        targets.forEach { target ->
            val id = target.view.itemId ?: return@forEach
            targetId.getOrPut(target.edgeType) { HashSet() }.add(id)
        }
        val growing = if (edge == EdgeType.TOP || edge == EdgeType.BOTTOM) EdgeType.BOTTOM else EdgeType.RIGHT
        callback?.onUpdateSize(growing, value, targetId)
        invalidate()
    }

    companion object {
        /** How close (px) a side may be to the canvas bounds and still count as the outer border. */
        private const val EDGE_TOLERANCE = 4f

        /** Ends a handle drag: no side is dragged any more and the handles are drawn again. */
        @JvmStatic
        fun onInteractionEnd(view: EdgeView) {
            view.draggedEdge = null
            view.invalidate()
        }
    }
}

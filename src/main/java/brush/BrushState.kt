package brush

import app.brush.BrushType
import android.graphics.PointF
import android.graphics.RectF
import java.util.Stack

/**
 * The strokes of the brush pad and the history to undo and redo them. Touch points come in through
 * [addTouchPoint] in the pad's content coordinates; the [listener] hears of every change so the
 * drawing views can redraw.
 */
class BrushState {

    interface Listener {
        fun onBrushActionsChanged()
        fun onImageBoundsChanged(bounds: RectF)
        fun onCleared()
    }

    var listener: Listener? = null

    /** The tool new strokes are drawn with. */
    var tool: BrushTool = BrushTool.BRUSH_PLUS

    /** Radius of the brush in content coordinates; a stroke is twice as wide. */
    var brushRadius: Float = 35f

    /** The brush chosen in the tools panel. */
    var brushType: BrushType = BrushType.BRUSH

    /** When set, new strokes restore the original image instead of marking what to remove. */
    var restoring: Boolean = false

    val undoStack = Stack<Stroke>()
    val redoStack = Stack<Stroke>()

    /** The stroke the finger is drawing now; null between strokes. */
    var currentStroke: Stroke? = null

    /** The last point added to [currentStroke]. */
    val lastPoint = PointF()

    /** The displayed image bounds the strokes were drawn against. */
    var imageBounds = RectF()

    /** Takes back the newest stroke into the redo history; false when there is none. */
    fun undo(): Boolean = move(undoStack, redoStack)

    /** Puts back the stroke taken back last; false when there is none. */
    fun redo(): Boolean = move(redoStack, undoStack)

    private fun move(from: Stack<Stroke>, to: Stack<Stroke>): Boolean {
        if (from.isEmpty()) return false
        to.push(from.pop())
        listener?.onBrushActionsChanged()
        return true
    }

    /** The strokes that mark what to remove, oldest first. */
    fun brushActions(): List<Stroke> = undoStack.filter { !it.restore }

    /** The strokes that bring the original back, oldest first. */
    fun restoreActions(): List<Stroke> = undoStack.filter { it.restore }

    /**
     * Adds a touch point: the first point of a gesture starts a new stroke of the current [tool]
     * (which empties the redo history) with a dot, each further one extends it with an edge from the
     * last point.
     */
    fun addTouchPoint(x: Float, y: Float) {
        val stroke = currentStroke
        if (stroke == null) {
            val width = brushRadius * 2
            val newStroke = Stroke(type = tool, width = width, restore = restoring)
            newStroke.path.moveTo(x, y)
            newStroke.points.add(PointF(x, y))
            newStroke.edges.add(Dot(x, y, width))
            undoStack.push(newStroke)
            redoStack.clear()
            currentStroke = newStroke
        } else {
            stroke.path.lineTo(x, y)
            stroke.points.add(PointF(x, y))
            stroke.edges.add(Edge(lastPoint.x, lastPoint.y, x, y))
        }
        lastPoint.set(x, y)
        listener?.onBrushActionsChanged()
    }
}

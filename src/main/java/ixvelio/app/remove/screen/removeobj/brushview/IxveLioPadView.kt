/*
 * A zoomable editing pad that stacks a main image, an original image, a restore drawing layer and
 * a snap drawing layer, and turns touches into either manual brush or lasso strokes or taps that
 * toggle detected objects. handleTouch converts view coordinates into unzoomed content coordinates
 * and feeds points into the shared BrushState. The BrushState listener pushes stroke lists into
 * both drawing views and, when the image bounds change, reallocates the restore bitmap and remaps
 * detected-object boxes through boundsMatrix. After each gesture and on every layout of imgMain,
 * rescaleBrushActions measures the displayed image bounds and scales every stored stroke to match.
 * bindViews runs in init, so binding is set before any other member uses it.
 */
package ixvelio.app.remove.screen.removeobj.brushview

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import ixvelio.app.remove.databinding.SnapEditPadViewBinding
import brush.BrushState
import brush.BrushTool
import brush.Dot
import brush.Edge
import brush.Stroke
import brush.TouchMode
import imageutils.getDisplayedImageBounds
import removetools.AutoAiTab
import removetools.CollageItemData
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.MiniMapImageView
import ixvelio.app.remove.network.model.DetectObjectModel
import app.ui.util.launchOnViewLifecycle
import com.otaliastudios.zoom.ZoomLayout
import java.util.Stack
import kotlin.math.sqrt

/**
 * Zoom is limited to between 1x and 4x. In manual mode, one-finger scroll and fling start disabled
 * so a single finger draws, while two fingers pan and pinch.
 */
class IxveLioPadView(context: Context, attrs: AttributeSet) : ZoomLayout(context, attrs, 0) {
    private val tag = "IxveLioPadView"
    lateinit var binding: SnapEditPadViewBinding
    /**
     * Starts as MANUAL, which matches the init block disabling one-finger scroll and fling.
     */
    private var currentTool = CollageItemData.MANUAL
    /**
     * TOUCH while a single finger is down, DRAG once a second pointer lands, and NONE after a
     * pointer lifts; only TOUCH lets ACTION_MOVE draw.
     */
    private var mode = TouchMode.NONE
    /**
     * When false, a short tap in a non-manual tool neither toggles an object nor calls
     * performClick.
     */
    var maskClickable = true

    /** Whether every detected object is outlined on the image, not only the selected ones. */
    var isShowAllObject: Boolean
        get() = binding.snapDrawingView.showAllObjects
        set(value) {
            binding.snapDrawingView.showAllObjects = value
            binding.snapDrawingView.invalidate()
        }
    /**
     * Moved along with the finger while drawing in manual mode, and hidden when the finger lifts.
     */
    private var miniMapView: MiniMapImageView? = null

    /**
     * True until the first setImageBitmap call; that first bitmap also becomes the original image
     * and the restore source.
     */
    private var needsOriginal: Boolean = true

    val brushState = BrushState()

    /**
     * Where the current single-finger touch began, in view coordinates; setMode resets it to
     * DEFAULT_VALUE.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Set when a secondary finger lifts, so ACTION_UP skips adding a final brush point after a
     * pinch; cleared at the end of every ACTION_UP.
     */
    var pointerUp = false
    /**
     * Set on every manual single-finger move and cleared on a manual ACTION_UP.
     */
    var hasMoved = false

    companion object {
        /**
         * Value that setMode resets the touch start coordinates to.
         */
        const val DEFAULT_VALUE: Int = 0
    }

    init {
        setMinZoom(1f)
        setMaxZoom(4f)
        setOverScrollHorizontal(true)
        setOverScrollVertical(true)
        setOverPinchable(true)
        setAllowFlingInOverscroll(true)
        setFlingEnabled(false)
        setOneFingerScrollEnabled(false)

        // Returning false lets the view's own touch handling still run, so ZoomLayout keeps
        // panning and zooming alongside drawing.
        setOnTouchListener { _, event ->
            handleTouch(event)
            false
        }

        // The layout is inflated without attaching and then added, so it becomes the content child
        // that ZoomLayout transforms.
        val view = LayoutInflater.from(context).inflate(R.layout.snap_edit_pad_view, this, false)
        addView(view)
        bindViews(view)

        // Forwards selection toggles from the snap view to this view's callback, which may be
        // null.
        binding.snapDrawingView.toggleMaskSelect = { maskId, isSelected ->
            toggleMaskSelect?.invoke(maskId, isSelected)
        }
        binding.snapDrawingView.setOnBrushChange {
            onBrushChange?.invoke()
        }
        // Keeps both drawing views in step with brushState; each view receives its own action list
        // from brushState.
        brushState.listener = object : BrushState.Listener {
            override fun onBrushActionsChanged() {
                binding.restoreDrawingView.setBrushActions(brushState.restoreActions())
                binding.snapDrawingView.setBrushActions(brushState.brushActions())
            }

            // Reached from rescaleBrushActions with the newly measured displayed image bounds.
            override fun onImageBoundsChanged(bounds: RectF) {
                val restoreActions = brushState.restoreActions()
                val restoreDrawingView = binding.restoreDrawingView
                val oldRestoreBounds = restoreDrawingView.imageBounds
                restoreDrawingView.imageBounds = bounds
                // The restore bitmap is reallocated only when the bounds actually change, at the
                // bounds' size; for example, 800x600 bounds give an 800x600 ARGB_8888 bitmap. Zero
                // or negative sizes skip the allocation, because Bitmap.createBitmap rejects them,
                // but the actions are still reapplied.
                if (bounds != oldRestoreBounds) {
                    if (!(bounds.width() <= 0f) && !(bounds.height() <= 0f)) {
                        val bitmap = Bitmap.createBitmap(
                            bounds.width().toInt(),
                            bounds.height().toInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        restoreDrawingView.canvas = Canvas(bitmap)
                        restoreDrawingView.bitmap = bitmap
                        restoreDrawingView.bitmapBounds = RectF(0f, 0f, bounds.width(), bounds.height())
                    }
                    restoreDrawingView.setBrushActions(restoreActions)
                }

                val imgIxveLio = binding.imgMain
                val actualImageBounds = RectF()
                // The drawable's own bounds are mapped onto the displayed bounds with an
                // aspect-preserving centered fit. For example, a 1000x500 drawable shown at
                // 0,0,500,250 gives scale 0.5, so a box 100,100,300,200 maps to 50,50,150,100.
                actualImageBounds.set(imgIxveLio.drawable.bounds)
                val brushActions = brushState.brushActions()
                val snapDrawingView = binding.snapDrawingView
                val oldSnapBounds = snapDrawingView.imageBounds
                snapDrawingView.imageBounds = bounds
                val boundsMatrix = snapDrawingView.boundsMatrix
                boundsMatrix.setRectToRect(actualImageBounds, bounds, Matrix.ScaleToFit.CENTER)
                // The matrix is rebuilt on every call, but object rects are remapped only when the
                // snap bounds changed.
                if (oldSnapBounds != bounds) {
                    snapDrawingView.resetMask()
                    val objectBounds = snapDrawingView.objectBounds
                    // Each rect is rebuilt from the object's raw box rather than from its previous
                    // rect, so repeated rescales do not compound; objectMasks gets the same rect
                    // under the object's mask id.
                    for (detectedObject in objectBounds.keys) {
                        val rect = RectF(
                            detectedObject.box[0], detectedObject.box[1],
                            detectedObject.box[2], detectedObject.box[3]
                        )
                        boundsMatrix.mapRect(rect)
                        objectBounds[detectedObject] = rect
                        snapDrawingView.objectMasks[detectedObject.requiredMaskId] = Pair(detectedObject.mask, rect)
                    }
                    snapDrawingView.setBrushActions(brushActions)
                }
            }

            // Empties both drawing views; brushState's stacks are cleared by the caller, as in
            // clearBrushActions.
            override fun onCleared() {
                binding.restoreDrawingView.setBrushActions(emptyList())
                binding.snapDrawingView.setBrushActions(emptyList())
            }
        }
    }

    /**
     * Looks up each required child in a fixed order and records the id being checked, so the
     * exception names the first one that is missing. watermark_container must exist even though it
     * is not stored in the binding.
     */
    private fun bindViews(view: View) {
        var missingId = R.id.imgMain
        val imgMain = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (imgMain != null) {
            missingId = R.id.imgMainHighQuality
            val imgMainHighQuality = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (imgMainHighQuality != null) {
                missingId = R.id.imgOriginal
                val imgOriginal = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (imgOriginal != null) {
                    missingId = R.id.restore_drawing_view
                    val restoreDrawingView = ViewBindings.findChildViewById<RestoreDrawingView>(view, missingId)
                    if (restoreDrawingView != null) {
                        missingId = R.id.vIxveLio
                        val snapDrawingView = ViewBindings.findChildViewById<SnapDrawingView>(view, missingId)
                        if (snapDrawingView != null) {
                            missingId = R.id.watermark_container
                            val watermarkContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                            if (watermarkContainer != null) {
                                binding = SnapEditPadViewBinding(
                                    view as FrameLayout,
                                    imgMain,
                                    imgMainHighQuality,
                                    imgOriginal,
                                    restoreDrawingView,
                                    snapDrawingView
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Mask ids currently selected in the snap view.
     */
    val selectedIds: List<String>
        get() {
            return binding.snapDrawingView.maskSelectedIds
        }
    /**
     * Labels of the detected objects whose mask id is selected, in objectBounds key order; objects
     * with a null label are dropped.
     */
    val selectedObjectTypes: List<String>
        get() = binding.snapDrawingView.objectBounds.keys.filter {
            it.requiredMaskId in binding.snapDrawingView.selectedMaskIds
        }.mapNotNull {
            it.label
        }

    /**
     * Masking the action strips the pointer index, so pointer down and up match for any finger.
     */
    private fun handleTouch(event: MotionEvent) {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                setMode(TouchMode.TOUCH)
                // Restore mode is read once per touch, so a whole stroke keeps the same mode.
                brushState.restoring = binding.snapDrawingView.isRestoreMode
                touchStartX = event.x
                touchStartY = event.y
            }

            // A second finger turns the gesture into a pan or pinch, and later moves stop drawing.
            MotionEvent.ACTION_POINTER_DOWN -> {
                setMode(TouchMode.DRAG)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                setMode(TouchMode.NONE)
                pointerUp = true
            }

            MotionEvent.ACTION_MOVE -> {
                // Drawing starts only after the finger leaves a 20 px box around the start point.
                // Because the check is against the start point and not the last point, every later
                // move is added once that threshold is crossed.
                if (mode == TouchMode.TOUCH && currentTool == CollageItemData.MANUAL) {
                    val dx = Math.abs(event.x - touchStartX)
                    val dy = Math.abs(event.y - touchStartY)
                    if (dx > 20 || dy > 20) {
                        // Content coordinate = (screen - pan*zoom)/zoom. For example, with zoom 2,
                        // panX -100 and event.x 300, the result is (300+200)/2 = 250.
                        val brushX = (event.x - panX * realZoom) / realZoom
                        val brushY = (event.y - panY * realZoom) / realZoom

                        brushState.addTouchPoint(brushX, brushY)

                        // The minimap receives raw view coordinates and half the brush size, plus
                        // a flag that is false for the lasso tools.
                        miniMapView?.let {
                            it.updatePosition(
                                this,
                                event.x,
                                event.y,
                                brushSize / 2,
                                brushState.tool !in arrayOf(
                                    BrushTool.LASSO_PLUS,
                                    BrushTool.LASSO_MINUS
                                )
                            )
                        }
                    }
                    hasMoved = true
                }
            }

            MotionEvent.ACTION_UP -> {
                // The same view-to-content conversion as in ACTION_MOVE.
                val brushX = (event.x - panX * realZoom) / realZoom
                val brushY = (event.y - panY * realZoom) / realZoom

                val dx = Math.abs(touchStartX - event.x)
                val dy = Math.abs(touchStartY - event.y)
                // In a non-manual tool, a lift within 200 px of the start on both axes counts as a
                // tap; a longer drag toggles nothing.
                if (currentTool != CollageItemData.MANUAL && !(dx > 200 || dy > 200)) {
                    // A tap in auto mode toggles the detected object under the finger
                    if (maskClickable) {
                        val snapDrawingView = binding.snapDrawingView
                        if (snapDrawingView.tool == CollageItemData.AUTO) {
                            // Hidden masks are skipped. When boxes overlap, the first visible rect
                            // containing the content point in objectBounds order wins.
                            val touched = snapDrawingView.objectBounds.entries.firstOrNull { (detectedObject, rect) ->
                                val isHidden = snapDrawingView.hiddenMaskIds.contains(detectedObject.requiredMaskId)
                                val point = PointF(brushX, brushY)
                                !isHidden && rect.contains(point.x, point.y)
                            }
                            if (touched != null) {
                                val maskId = touched.key.requiredMaskId
                                val selectedMaskIds = snapDrawingView.selectedMaskIds
                                // A tap on an already selected object deselects it, and the
                                // callback reports the new state.
                                if (selectedMaskIds.contains(maskId)) {
                                    selectedMaskIds.remove(maskId)
                                    snapDrawingView.toggleMaskSelect?.invoke(maskId, false)
                                } else {
                                    selectedMaskIds.add(maskId)
                                    snapDrawingView.toggleMaskSelect?.invoke(maskId, true)
                                }
                                snapDrawingView.invalidate()
                            }
                        }
                        // Called for every tap while maskClickable is true, even if no object was
                        // hit or the snap tool is not AUTO.
                        performClick()
                    }
                } else if (currentTool == CollageItemData.MANUAL && !pointerUp) {
                    hasMoved = false
                    brushState.addTouchPoint(brushX, brushY)
                }

                // Clearing the current stroke and last point makes the next addTouchPoint begin a
                // new stroke.
                brushState.currentStroke = null
                brushState.lastPoint.set(0f, 0f)

                // For the lasso tools, the newest stroke is closed by appending its first point
                // and a line back to it. The listener is then notified directly, because no
                // addTouchPoint call follows.
                if (brushState.tool == BrushTool.LASSO_PLUS || brushState.tool == BrushTool.LASSO_MINUS) {
                    val newStroke = brushState.undoStack.lastOrNull()
                    if (newStroke != null) {
                        val points = newStroke.points
                        val firstPoint = points.firstOrNull()
                        if (firstPoint != null) {
                            points.add(firstPoint)
                            newStroke.path.lineTo(firstPoint.x, firstPoint.y)
                        }
                    }
                    brushState.listener?.onBrushActionsChanged()
                    Analytics.getInstance().logEvent("REMOVE_OBJECT_MANUAL_LASSO_DRAW", Bundle())
                } else {
                    Analytics.getInstance().logEvent("REMOVE_OBJECT_MANUAL_BRUSH_DRAW", Bundle())
                }
                pointerUp = false
                miniMapView?.visibility = GONE
                // Re-measures the displayed bounds 300 ms after the lift and rescales the strokes
                // if they changed.
                postDelayed({
                    rescaleBrushActions()
                }, 300)
            }
        }
    }

    /**
     * Compares the bounds imgMain currently occupies under the zoom engine's matrix with those in
     * brushState; if they differ, every undo and redo stroke is scaled by the ratio. Going from
     * 400x300 to 800x600 gives scaleX = scaleY = 2 and pen scale sqrt(480000/120000) = 2. Going
     * from 400x300 to 800x300 gives scaleX 2, scaleY 1 and pen scale sqrt(2), about 1.414.
     */
    private fun rescaleBrushActions() {

        // Without a drawable there are no bounds to measure, and the strokes are left untouched.
        if (binding.imgMain.drawable != null) {
            val imageBounds = getDisplayedImageBounds(binding.imgMain, engine.matrix)

            val oldBounds = brushState.imageBounds
            brushState.imageBounds = imageBounds

            if (oldBounds != imageBounds) {
                val scaleX = imageBounds.width() / oldBounds.width()
                val scaleY = imageBounds.height() / oldBounds.height()

                val scalePenSize = sqrt(
                    (imageBounds.width() * imageBounds.height() / (oldBounds.width() * oldBounds.height())).toDouble()
                ).toFloat()

                // Popping everything onto a temporary stack and popping it back restores the
                // original order, so undo order is preserved.
                val tempStack = Stack<Stroke>()
                while (brushState.undoStack.isNotEmpty()) {
                    val stroke = brushState.undoStack.pop()
                    if (stroke.type == BrushTool.LASSO_PLUS || stroke.type == BrushTool.LASSO_MINUS) {
                        // Lasso strokes have their points scaled per axis and their path rebuilt
                        // from those points, so path and points stay consistent.
                        val newPoints = stroke.points.map { p ->
                            PointF(p.x * scaleX, p.y * scaleY)
                        }
                        val newPath = Path().also { p ->
                            newPoints.forEachIndexed { i, pt -> if (i == 0) p.moveTo(pt.x, pt.y) else p.lineTo(pt.x, pt.y) }
                        }
                        tempStack.push(stroke.copy(path = newPath, points = newPoints.toMutableList()))
                    } else {
                        // For brush strokes, Edge endpoints are scaled per axis, while Dot centres
                        // are scaled per axis and Dot sizes, like the stroke width, are scaled by
                        // the pen factor.
                        val newSegments = stroke.edges.map { edge ->
                            when (edge) {
                                is Edge -> Edge(
                                    edge.startX * scaleX, edge.startY * scaleY,
                                    edge.endX * scaleX, edge.endY * scaleY
                                )
                                is Dot -> Dot(
                                    edge.x * scaleX,
                                    edge.y * scaleY,
                                    edge.size * scalePenSize
                                )
                            }
                        }
                        tempStack.push(stroke.copy(edges = newSegments.toMutableList(), width = stroke.width * scalePenSize))
                    }
                }
                while (tempStack.isNotEmpty()) {
                    brushState.undoStack.push(tempStack.pop())
                }

                // scale redo
                val tempStackRedo = Stack<Stroke>()
                while (brushState.redoStack.isNotEmpty()) {
                    val stroke = brushState.redoStack.pop()
                    if (stroke.type == BrushTool.LASSO_PLUS || stroke.type == BrushTool.LASSO_MINUS) {
                        val newPoints = stroke.points.map { p ->
                            PointF(p.x * scaleX, p.y * scaleY)
                        }
                        val newPath = Path().also { p ->
                            newPoints.forEachIndexed { i, pt -> if (i == 0) p.moveTo(pt.x, pt.y) else p.lineTo(pt.x, pt.y) }
                        }
                        tempStackRedo.push(stroke.copy(path = newPath, points = newPoints.toMutableList()))
                    } else {
                        val newSegments = stroke.edges.map { edge ->
                            when (edge) {
                                is Edge -> Edge(
                                    edge.startX * scaleX, edge.startY * scaleY,
                                    edge.endX * scaleX, edge.endY * scaleY
                                )
                                is Dot -> Dot(
                                    edge.x * scaleX,
                                    edge.y * scaleY,
                                    edge.size * scalePenSize
                                )
                            }
                        }
                        tempStackRedo.push(stroke.copy(edges = newSegments.toMutableList(), width = stroke.width * scalePenSize))
                    }
                }
                while (tempStackRedo.isNotEmpty()) {
                    brushState.redoStack.push(tempStackRedo.pop())
                }

                // apply
                brushState.listener?.onImageBoundsChanged(imageBounds)
            }
        }
    }

    /**
     * Half of this value is passed to the minimap while drawing.
     */
    var brushSize = 70f

    /**
     * Resets the start point, so ACTION_DOWN must record the start coordinates after calling this.
     */
    private fun setMode(value: TouchMode) {
        mode = value
        touchStartX = DEFAULT_VALUE.toFloat()
        touchStartY = DEFAULT_VALUE.toFloat()
    }

    fun getBrushBitmap() = binding.snapDrawingView.brushBitmap
    fun getRestoreMaskBitmap() = binding.restoreDrawingView.maskBitmap

    /**
     * Empties both undo and redo stacks, then lets the listener blank both drawing views.
     */
    fun clearBrushActions() {
        brushState.undoStack.clear()
        brushState.redoStack.clear()
        brushState.listener?.onCleared()
    }

    /** Same as [clearBrushActions]. */
    fun resetBrush() = clearBrushActions()

    fun getCurrentTool(): CollageItemData = currentTool

    /**
     * Switching into MANUAL from another tool clears the selection and cached mask when the snap
     * view's resetOnManual allows it. The comparison reads the snap view's old tool, so it must
     * run before that tool is reassigned.
     */
    fun setCurrentTool(tool: CollageItemData) {
        currentTool = tool
        val snapDrawingView = binding.snapDrawingView
        if (snapDrawingView.tool != tool && tool == CollageItemData.MANUAL && snapDrawingView.resetOnManual) {
            snapDrawingView.selectedMaskIds.clear()
            snapDrawingView.cachedMask = null
            snapDrawingView.resetMask()
            snapDrawingView.invalidate()
        }
        snapDrawingView.tool = tool
        snapDrawingView.invalidate()
        // Outside manual mode a single finger does not draw, so it may scroll and fling instead.
        if (tool != CollageItemData.MANUAL) {
            setOneFingerScrollEnabled(true)
            setFlingEnabled(true)
        } else {
            setOneFingerScrollEnabled(false)
            setFlingEnabled(false)
        }
    }

    var onBrushChange: (() -> Unit)? = null
    var toggleMaskSelect: ((String, Boolean) -> Unit)? = null

    /**
     * Adds or removes the ids without firing toggleMaskSelect, unlike a tap.
     */
    fun updateSelectedMasks(maskIds: List<String>, isSelected: Boolean) {
        if (isSelected) {
            binding.snapDrawingView.selectedMaskIds.addAll(maskIds)
        } else {
            binding.snapDrawingView.selectedMaskIds.removeAll(maskIds)
        }
        binding.snapDrawingView.invalidate()
    }

    /**
     * Replaces objectBounds with the new objects' boxes, mapped through the current boundsMatrix.
     * objectMasks entries are overwritten by mask id but not cleared here.
     */
    fun setDetectedObjects(model: List<DetectObjectModel>) {
        with(binding.snapDrawingView) {
            objectBounds.clear()
            for (detectedObject in model) {
                val rect = RectF(
                    detectedObject.box[0], detectedObject.box[1],
                    detectedObject.box[2], detectedObject.box[3]
                )
                boundsMatrix.mapRect(rect)
                objectBounds[detectedObject] = rect
                objectMasks[detectedObject.requiredMaskId] = Pair(detectedObject.mask, rect)
            }
            invalidate()
        }
    }

    /**
     * Requires bounded specs from the parent, and measures children with AT_MOST at the pad's own
     * size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("$tag must be used with fixed dimensions (e.g. match_parent)")
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)

        val childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        measureChildren(childWidthSpec, childHeightSpec)
    }

    /**
     * Any layout pass of imgMain triggers a rescale, so strokes follow the image whenever its
     * displayed bounds move.
     */
    private val imgMainLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        rescaleBrushActions()
    }

    /**
     * Removing the listener before adding it keeps at most one registration across repeated size
     * changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        binding.imgMain.removeOnLayoutChangeListener(imgMainLayoutListener)
        binding.imgMain.addOnLayoutChangeListener(imgMainLayoutListener)
    }

    /**
     * Only the first bitmap fills imgOriginal and the restore source and schedules a rescale
     * through launchOnViewLifecycle with 300L. Each later bitmap only replaces the main image and
     * drops the cached mask.
     */
    fun setImageBitmap(bitmap: Bitmap) {
        binding.imgMain.setImageBitmap(bitmap)
        if (needsOriginal) {
            binding.imgOriginal.setImageBitmap(bitmap)
            binding.imgMain.launchOnViewLifecycle(300L) {
                rescaleBrushActions()
            }
            binding.restoreDrawingView.setOriginalBitmap(bitmap)
            needsOriginal = false
        } else {
            val snapDrawingView = binding.snapDrawingView
            snapDrawingView.cachedMask = null
            snapDrawingView.resetMask()
            snapDrawingView.invalidate()
        }
    }

    /**
     * The high-quality layer is shown only when a bitmap is given; passing null hides it.
     */
    fun setImageBitmapHighQuality(bitmap: Bitmap?) {
        binding.imgMainHighQuality.setImageBitmap(bitmap)
        binding.imgMainHighQuality.isVisible = bitmap != null
    }

    /**
     * The minimap is hidden right away if it is already laid out, or otherwise after its next
     * layout; the one-shot listener removes itself.
     */
    fun setMiniMapView(miniMapImageView: MiniMapImageView) {
        miniMapView = miniMapImageView
        if (miniMapImageView.isLaidOut && !miniMapImageView.isLayoutRequested) {
            miniMapImageView.visibility = GONE
        } else {
            miniMapImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    view.visibility = GONE
                }
            })
        }
    }

    /**
     * This and the following setters pass their values straight to the snap drawing view.
     */
    fun setSelectedAutoAiTab(autoAiTab: AutoAiTab) {
        binding.snapDrawingView.setSelectedAutoAiTab(autoAiTab)
    }

    fun setTextMask(textMask: String) {
        binding.snapDrawingView.setTextMask(textMask)
    }

    fun setTextMaskVisibility(isVisible: Boolean) {
        binding.snapDrawingView.setTextMaskVisibility(isVisible)
    }

    fun setWireMask(wireMask: String) {
        binding.snapDrawingView.setWireMask(wireMask)
    }

    fun setWireMaskVisibility(isVisible: Boolean) {
        binding.snapDrawingView.setWireMaskVisibility(isVisible)
    }
}

/*
 * Hosts a zoomable editor in which one finger draws erase or restore strokes onto a brush view
 * that lies over the original, blurred and transparent image layers. Touch events move through a
 * small mode machine: a first finger sets TOUCH, drawing starts only after the finger moves more
 * than 20 px, and a second finger switches to DRAG so that moves stop drawing. Undo and redo move
 * entries between two stacks held by the brush view and report both stacks to its change listener.
 * syncCanvasToImage keeps the brush drawing bitmap and the transparent layer sized to the image as
 * shown. It runs after layout changes, 300 ms after construction and 300 ms after each finger
 * lift, and it sets maskReady, which gates the mask layer.
 */
package ixvelio.app.remove.screen.removebg.customview

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import bgeditor.BrushUpdateCoroutine
import brush.TouchMode
import app.removebg.editor.BrushMode
import com.bumptech.glide.d_2
import app.media.ui.AppStartException
import imageutils.getDisplayedImageBounds
import kotlinx.coroutines.launch
import logging.LogRegistry
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.MiniMapImageView
import ads.ui.ClothItemViewBinding
import com.otaliastudios.zoom.ZoomLayout as ZoomContainer
import java.util.Stack

class RemoveBackgroundEditorView(
    context: Context, attrs: AttributeSet?) : ZoomContainer(context, attrs, 0) {

    private val binding: ClothItemViewBinding = run {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.remove_background_editor_view, this, false)
        // addView is needed here because inflate was called with attachToRoot false, and it
        // happens before any child lookup.
        addView(root)

        // Look up every child view; the first one that is missing is reported by its id
        var missingId = R.id.blur_background
        val blurBackground = d_2.o(R.id.blur_background, root) as ImageView?
        if (blurBackground != null) {
            missingId = R.id.brushImageView
            val brushImageView = d_2.o(R.id.brushImageView, root) as BrushImageView?
            if (brushImageView != null) {
                missingId = R.id.imgOriginal
                val imgOriginal = d_2.o(R.id.imgOriginal, root) as ImageView?
                if (imgOriginal != null) {
                    missingId = R.id.transparent_background
                    val transparentBackground = d_2.o(R.id.transparent_background, root) as ImageView?
                    if (transparentBackground != null) {
                        missingId = R.id.watermark_container
                        val watermarkContainer = d_2.o(R.id.watermark_container, root) as View?
                        if (watermarkContainer != null) {
                            watermarkContainer as ConstraintLayout
                            return@run ClothItemViewBinding(
                                root as FrameLayout,
                                blurBackground,
                                brushImageView,
                                imgOriginal,
                                transparentBackground,
                                21
                            )
                        }
                    }
                }
            }
        }
        // Reached only when some lookup yields null; missingId then holds the id checked in that
        // step. For example, a missing imgOriginal is reported by that name, because missingId was
        // set just before its check.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    /**
     * Only TOUCH draws on ACTION_MOVE; after a second finger has landed, the mode stays DRAG or
     * NONE until the next ACTION_DOWN.
     */
    private var mode = TouchMode.NONE
    private var touchStartX = 0f
    private var touchStartY = 0f

    /**
     * Kept in screen pixels. The brush view receives it divided by the zoom (see setBrushSize),
     * and half of it is passed to the mini-map.
     */
    private var brushSize = 70f
    /**
     * Set when a secondary finger lifts and cleared on the final lift, so a gesture that used two
     * fingers adds no last point when it ends.
     */
    private var multiTouch = false
    /**
     * Stays false for a tap or small jitter, so a touch that never passes the 20 px threshold
     * draws nothing, not even at lift.
     */
    private var strokeStarted = false

    /**
     * Kept as one shared instance so that onSizeChanged can remove it before adding it, leaving at
     * most one registration on the brush view.
     */
    private val canvasSyncListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> syncCanvasToImage() }


    private var miniMap: MiniMapImageView? = null

    private var maskBitmap: Bitmap? = null

    /**
     * Set only by syncCanvasToImage; until then the transparent layer stays hidden even when a
     * mask has been given.
     */
    private var maskReady: Boolean = false

    /**
     * Zoom is limited to 1x to 4x, and fling and one-finger scroll are off. The delayed sync sizes
     * the canvas 300 ms after construction even if no layout callback has fired by then.
     */
    init {
        setMinZoom(1f)
        setMaxZoom(4f)
        setOverScrollHorizontal(true)
        setOverScrollVertical(true)
        setOverPinchable(true)
        setAllowFlingInOverscroll(true)
        setFlingEnabled(false)
        setOneFingerScrollEnabled(false)
        postDelayed(::syncCanvasToImage, 300)

        setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // setMode resets the start point to zero, so the real start point must be
                    // stored after this call, not before it.
                    setMode(TouchMode.TOUCH)
                    strokeStarted = false
                    touchStartX = event.x
                    touchStartY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    if (mode == TouchMode.TOUCH) {
                        val dx = Math.abs(event.x - touchStartX)
                        val dy = Math.abs(event.y - touchStartY)
                        // Each axis is checked on its own, so dx 15 with dy 25 starts the stroke,
                        // while 15 and 15 does not.
                        if (dx > 20 || dy > 20) {
                            strokeStarted = true
                            // Converts view coordinates into content coordinates. For example,
                            // with event.x 300, panX -50 and realZoom 2, brushX = (300 + 100) / 2
                            // = 200.
                            val brushX = (event.x - panX * realZoom) / realZoom
                            val brushY = (event.y - panY * realZoom) / realZoom
                            binding.brushImageView.drawTo(brushX, brushY)
                            miniMap?.updatePosition(
                                this, event.x, event.y, brushSize / 2, false
                            )
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // The lift point is converted in the same way, but it is drawn only for a
                    // one-finger stroke that already passed the threshold.
                    val brushX = (event.x - panX * realZoom) / realZoom
                    val brushY = (event.y - panY * realZoom) / realZoom


                    if (!multiTouch && strokeStarted) {
                        binding.brushImageView.drawTo(brushX, brushY)
                    }
                    val brush = binding.brushImageView
                    brush.currentPath = null
                    brush.lastTouchPoint.set(0f, 0f)
                    // One analytics event is logged for every lift, chosen by the brush mode at
                    // that moment, even when nothing was drawn.
                    if (brush.currentBrushMode == BrushMode.ERASE) {
                        val bundle = Bundle()
                        Analytics.getInstance().logEvent("REMOVEBG_RESULT_ERASE_DRAW", bundle)
                    } else {
                        val bundle = Bundle()
                        Analytics.getInstance().logEvent("REMOVEBG_RESULT_RESTORE_DRAW", bundle)
                    }
                    multiTouch = false
                    miniMap?.visibility = View.GONE
                    // Resyncs after the gesture so that the canvas bounds follow any zoom or pan
                    // that took place during it.
                    postDelayed({
                        syncCanvasToImage()
                    }, 300L)
                }

                // Once a second finger lands, ACTION_MOVE stops drawing for the rest of this
                // gesture.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    setMode(TouchMode.DRAG)
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    setMode(TouchMode.NONE)
                    multiTouch = true
                }
            }
            true
        }
    }

    private fun setMode(newMode: TouchMode) {
        mode = newMode
        touchStartX = 0f
        touchStartY = 0f
    }

    /**
     * Answers null at once when there is no undo history and no applied mask. Otherwise it runs
     * BrushUpdateCoroutine in the brush view's lifecycle scope; the !! throws if the brush view
     * has no lifecycle owner in its tree.
     */
    fun afterBrushSync(onResult: (Any?) -> Unit) {
        val brush = binding.brushImageView
        if (brush.undoStack.isEmpty() && brush.appliedMask == null) {
            onResult(null)
        } else {
            brush.findViewTreeLifecycleOwner()!!.lifecycleScope.launch { BrushUpdateCoroutine(brush, onResult).invoke() }
        }
    }

    fun canUndo(): Boolean {
        return !binding.brushImageView.undoStack.isEmpty()
    }

    fun canRedo(): Boolean {
        return !binding.brushImageView.redoStack.isEmpty()
    }

    /**
     * Moves the newest redo entry back onto the undo stack, redraws, and reports both stacks; on
     * an empty redo stack it does nothing. undo mirrors this in the other direction.
     */
    fun redo() {
        val brush = binding.brushImageView
        if (!brush.redoStack.isEmpty()) {
            brush.undoStack.add(brush.redoStack.pop())
            brush.invalidate()
            brush.brushChangeListener?.invoke(brush.undoStack, brush.redoStack)
        }
    }

    /**
     * The given stacks are used as they are, so later undo and redo calls change the caller's
     * instances.
     */
    fun setHistory(undoHistory: Stack<Any>, redoHistory: Stack<Any>) {
        val brush = binding.brushImageView
        brush.undoStack = undoHistory
        brush.redoStack = redoHistory
        brush.brushChangeListener?.invoke(undoHistory, redoHistory)
    }

    fun setBlurVisible(isVisible: Boolean) {
        (binding.blurBackground as ImageView).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun undo() {
        val brush = binding.brushImageView
        if (!brush.undoStack.isEmpty()) {
            brush.redoStack.add(brush.undoStack.pop())
            brush.invalidate()
            brush.brushChangeListener?.invoke(brush.undoStack, brush.redoStack)
        }
    }

    /**
     * Restore mode shows the original image under the brush. The transparent layer shows only
     * outside restore mode, and only once a mask has been given and syncCanvasToImage has run.
     */
    fun updateToolVisibility(isRestoreMode: Boolean) {
        (binding.imageOriginal as ImageView).visibility =
            if (isRestoreMode) View.VISIBLE else View.GONE
        (binding.transparentBackground as ImageView).visibility =
            if (!isRestoreMode && maskBitmap != null && maskReady) View.VISIBLE else View.GONE
    }

    /**
     * For example, size 70 at zoom 2 gives brushRadius 70 / 2 / 2 = 17.5 in content units, which
     * is 35 px wide on screen.
     */
    fun setBrushSize(size: Float) {
        brushSize = size
        val brush = binding.brushImageView
        val zoom = engine.realZoom
        brush.brushRadius = size / zoom / 2
        brush.zoomScale = zoom
    }

    /**
     * Throws on an UNSPECIFIED spec in either direction. Otherwise the view takes the full given
     * size, and its children are measured with AT_MOST specs of that size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("RemoveBackgroundEditorView must be used with fixed dimensions (e.g. match_parent)")
        }

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)

        measureChildren(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
    }

    /**
     * Removing the listener before adding it stops repeated size changes from stacking duplicate
     * listeners.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val brush = binding.brushImageView
        brush.removeOnLayoutChangeListener(canvasSyncListener)
        brush.addOnLayoutChangeListener(canvasSyncListener)
    }

    fun setBrushMode(mode: BrushMode) {
        binding.brushImageView.setBrushMode(mode)
        updateToolVisibility(mode == BrushMode.RESTORE)
    }

    /**
     * The blurred copy gets the image but stays hidden until setBlurVisible(true). If the brush
     * view is not laid out yet, the sync waits for its layout; that listener stays registered, so
     * it also runs on every later layout.
     */
    fun setInitialImageBitmap(bitmap: Bitmap) {
        (binding.blurBackground as ImageView).apply {
            setImageBitmap(bitmap)
            visibility = View.GONE
        }
        (binding.imageOriginal as ImageView).setImageBitmap(bitmap)

        binding.brushImageView.apply {
            setImageBitmap(bitmap)
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    syncCanvasToImage()
                }
            } else {
                syncCanvasToImage()
            }
        }
    }

    // Sizes the drawing canvas and the transparent background to the image as it is shown on screen
    private fun syncCanvasToImage() {
        val brush = binding.brushImageView
        // Without a drawable there are no bounds to match, so nothing is resized or redrawn.
        if (brush.drawable == null) return
        val drawableRect = RectF()
        drawableRect.set(brush.drawable.bounds)
        // The engine matrix is copied, so the displayed bounds reflect the current zoom and pan
        // without changing the engine.
        val zoomMatrix = android.graphics.Matrix(engine.matrix)
        val newBounds = getDisplayedImageBounds(brush, zoomMatrix)

        // When the displayed bounds are unchanged, the existing drawing bitmap is kept and only
        // redrawn. A change creates a new bitmap; for example, 1080 x 720 bounds give a 1080 x 720
        // ARGB_8888 canvas with canvasRect 0, 0, 1080, 720.
        val unchanged = brush.imageBounds == newBounds
        brush.drawableBounds = drawableRect
        brush.imageBounds = newBounds

        if (!unchanged) {
            if (newBounds.width().toInt() != 0 && brush.imageBounds.height().toInt() != 0) {
                val bitmap = Bitmap.createBitmap(
                    brush.imageBounds.width().toInt(),
                    brush.imageBounds.height().toInt(),
                    Bitmap.Config.ARGB_8888
                )
                brush.drawingBitmap = bitmap
                if (bitmap != null) {
                    brush.drawingCanvas = Canvas(bitmap)
                }
                brush.canvasRect.apply {
                    top = 0f
                    left = 0f
                    right = brush.imageBounds.width()
                    bottom = brush.imageBounds.height()
                }
            } else {
                // A zero width or height means the image is not laid out yet. This is only logged
                // at debug level, and the previous bitmap stays in place.
                val error = AppStartException(0)
                val log = LogRegistry.tree
                log.tag("LogService")
                log.debug(error, "Image hasn't been laid out yet")
            }
        }
        brush.invalidate()


        // Unlike the canvas, the transparent layer is resized on every call, whether or not the
        // bounds changed.
        val transparentBackground = binding.transparentBackground as ImageView
        val params = transparentBackground.layoutParams as FrameLayout.LayoutParams
        params.width = newBounds.width().toInt()
        params.height = newBounds.height().toInt()
        transparentBackground.layoutParams = params

        maskReady = true
        updateToolVisibility(brush.brushMode == BrushMode.RESTORE)
        invalidate()
    }

    /**
     * The bitmap is stored at once for the visibility checks, but it reaches the brush view only
     * when that view is laid out. Otherwise it is passed on the next layout change, and again on
     * every later one, because that listener stays registered.
     */
    fun setMaskBitmap(bitmap: Bitmap) {
        maskBitmap = bitmap
        binding.brushImageView.apply {
            if (isLaidOut && !isLayoutRequested) {
                setMaskBitmap(bitmap)
            } else {
                addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    setMaskBitmap(bitmap)
                }
            }
        }
    }

    /**
     * The mini-map starts hidden: at once if it is laid out, or else on its first layout through a
     * one-shot listener that removes itself. Strokes move it, and each lift hides it again.
     */
    fun setMiniMapView(miniMapImageView: MiniMapImageView) {
        miniMap = miniMapImageView
        if (!miniMapImageView.isLaidOut || miniMapImageView.isLayoutRequested) {
            miniMapImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    view.visibility = View.GONE
                }
            })
        } else {
            miniMapImageView.visibility = View.GONE
        }
    }

    /**
     * The callback receives the brush view's undo and redo stacks; undo, redo and setHistory
     * invoke it after they change those stacks.
     */
    fun setOnBrushChangeListener(onBrushChange: (Stack<Any?>, Stack<Any?>) -> Unit) {
        binding.brushImageView.setOnBrushChange(onBrushChange)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}

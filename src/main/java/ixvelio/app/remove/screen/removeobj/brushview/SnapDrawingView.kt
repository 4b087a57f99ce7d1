package ixvelio.app.remove.screen.removeobj.brushview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import brush.Stroke
import ixvelio.app.remove.network.model.DetectObjectModel
import removetools.AutoAiTab
import removetools.CollageItemData

/**
 * Draws what the remove-object pad marks over the image: in [CollageItemData.MANUAL] the brush and
 * lasso strokes, in [CollageItemData.AUTO] the detected objects (the selected ones filled with
 * their mask, the others outlined) and the text or wire mask of the selected auto AI tab.
 * [brushBitmap] turns the strokes into the mask the removal sends.
 */
class SnapDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Called with a mask id and whether it is now selected when a tap toggles an object. */
    var toggleMaskSelect: ((String, Boolean) -> Unit)? = null
    private var onBrushChange: (() -> Unit)? = null

    /** Where the image is displayed, in the pad's content coordinates. */
    var imageBounds = RectF()

    /** Maps the image's own pixels (where detection boxes live) onto [imageBounds]. */
    val boundsMatrix = Matrix()

    /** Each detected object with its box in display space, in detection order. */
    val objectBounds = LinkedHashMap<DetectObjectModel, RectF>()

    /** Each object's mask picture (base64 PNG) and box, keyed by mask id. */
    val objectMasks = HashMap<String, Pair<String?, RectF>>()

    val selectedMaskIds = mutableListOf<String>()

    /** Masks the user hid; their objects can't be tapped or drawn. */
    val hiddenMaskIds = mutableSetOf<String>()

    var tool = CollageItemData.MANUAL

    /** Whether the objects not selected are outlined too; when false only selected ones show. */
    var showAllObjects = true

    /** Whether switching to the manual tool drops the object selection. */
    var resetOnManual = true

    /** Whether the pad's new strokes restore the original rather than mark what to remove. */
    var isRestoreMode = false
        private set

    /** The path of a stroke in progress, if one is kept; a tool switch drops it. */
    var currentPath: Path? = null

    /** The selected objects' masks drawn together, rebuilt on the next draw when null. */
    var cachedMask: Bitmap? = null
    private var cachedMaskIds: List<String> = emptyList()
    private val decodedMasks = HashMap<String, Bitmap?>()

    private var brushActions: List<Stroke> = emptyList()
    private var selectedAutoAiTab = AutoAiTab.OBJECT
    private var textMask: Bitmap? = null
    private var textMaskVisible = false
    private var wireMask: Bitmap? = null
    private var wireMaskVisible = false

    private val markColor = Color.argb(128, 255, 59, 48)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = markColor }
    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }

    // A mask's brightness becomes the alpha of the mark colour, so white-on-black and
    // white-on-transparent masks both tint only the marked pixels.
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        colorFilter = ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    0f, 0f, 0f, 0f, Color.red(markColor).toFloat(),
                    0f, 0f, 0f, 0f, Color.green(markColor).toFloat(),
                    0f, 0f, 0f, 0f, Color.blue(markColor).toFloat(),
                    Color.alpha(markColor) / 255f, 0f, 0f, 0f, 0f,
                )
            )
        )
    }

    /** The selected mask ids, as a copy. */
    val maskSelectedIds: List<String>
        get() = selectedMaskIds.toList()

    /**
     * The brush mask for the removal: white where plus strokes marked, black elsewhere, the size of
     * [imageBounds] and lined up with the displayed image. Null when nothing was drawn.
     */
    val brushBitmap: Bitmap?
        get() {
            if (brushActions.isEmpty() || imageBounds.width() < 1f || imageBounds.height() < 1f) return null
            val bitmap = Bitmap.createBitmap(imageBounds.width().toInt(), imageBounds.height().toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.BLACK)
            canvas.translate(-imageBounds.left, -imageBounds.top)
            val plus = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
            val minus = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
            for (stroke in brushActions) {
                stroke.draw(canvas, if (stroke.isPlus) plus else minus)
            }
            return bitmap
        }

    fun setOnBrushChange(listener: () -> Unit) {
        onBrushChange = listener
    }

    fun hasBrushStrokes(): Boolean = brushActions.isNotEmpty()

    /** Shows [actions] as the strokes and tells the brush-change listener. */
    fun setBrushActions(actions: List<Stroke>) {
        brushActions = actions
        invalidate()
        onBrushChange?.invoke()
    }

    /** Turns restore mode on or off; the pad reads it when a stroke starts. */
    fun setRestoreMode(enabled: Boolean) {
        isRestoreMode = enabled
    }

    /** Drops the strokes shown and tells the brush-change listener. */
    fun resetDrawing() {
        setBrushActions(emptyList())
    }

    /** Drops the decoded masks and the combined one, so they are made again for the new bounds. */
    fun resetMask() {
        decodedMasks.clear()
        cachedMask = null
    }

    fun setSelectedAutoAiTab(autoAiTab: AutoAiTab) {
        selectedAutoAiTab = autoAiTab
        invalidate()
    }

    fun setTextMask(textMask: String) {
        this.textMask = decodeMaskImage(textMask)
        invalidate()
    }

    fun setTextMaskVisibility(isVisible: Boolean) {
        textMaskVisible = isVisible
        invalidate()
    }

    fun setWireMask(wireMask: String) {
        this.wireMask = decodeMaskImage(wireMask)
        invalidate()
    }

    fun setWireMaskVisibility(isVisible: Boolean) {
        wireMaskVisible = isVisible
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tool == CollageItemData.AUTO) {
            drawObjects(canvas)
            val mask = when (selectedAutoAiTab) {
                AutoAiTab.TEXT -> textMask.takeIf { textMaskVisible }
                AutoAiTab.WIRE -> wireMask.takeIf { wireMaskVisible }
                AutoAiTab.OBJECT -> null
            }
            if (mask != null && !imageBounds.isEmpty) {
                canvas.drawBitmap(mask, null, imageBounds, maskPaint)
            }
        } else if (brushActions.isNotEmpty()) {
            // Minus strokes clear what plus strokes marked, so the strokes share one layer.
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            for (stroke in brushActions) {
                stroke.draw(canvas, if (stroke.isPlus) strokePaint else eraserPaint)
            }
            canvas.restoreToCount(layer)
        }
    }

    private fun drawObjects(canvas: Canvas) {
        if (width == 0 || height == 0) return
        val selected = selectedMaskIds.filter { it !in hiddenMaskIds }
        var combined = cachedMask
        if (combined == null || combined.width != width || combined.height != height || cachedMaskIds != selected) {
            combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val maskCanvas = Canvas(combined)
            for (maskId in selected) {
                val (mask, rect) = objectMasks[maskId] ?: continue
                val bitmap = decodedMasks.getOrPut(maskId) { decodeMaskImage(mask) }
                if (bitmap != null) {
                    maskCanvas.drawBitmap(bitmap, null, rect, maskPaint)
                } else {
                    maskCanvas.drawRect(rect, strokePaint)
                }
            }
            cachedMask = combined
            cachedMaskIds = selected
        }
        canvas.drawBitmap(combined, 0f, 0f, null)
        if (!showAllObjects) return
        for ((detectedObject, rect) in objectBounds) {
            val maskId = detectedObject.requiredMaskId
            if (maskId in hiddenMaskIds || maskId in selected) continue
            canvas.drawRect(rect, outlinePaint)
        }
    }
}

/*
 * Shows one picture cell of a collage: it loads a bitmap for the item's URI, scales it to cover
 * the cell, optionally runs it through a GPUImage filter, and lets a selected cell's picture be
 * dragged, snapped to centre and pinched. setData and setTransform lead to loadImage and then
 * loadBitmapFromUri, which fits the picture and reapplies the current filter through
 * applyGpuFilter. The unfiltered bitmap lives in baseBitmapHolder and the filtered copy in
 * overlayBitmapHolder, and displayBitmap prefers the filtered one. layoutFromItem places the cell
 * from relative positions and records which container edges it touches, which updateContentMargins
 * turns into full or half border margins. drawCropped repeats the on-screen clip, fill, offset,
 * flips and rotation onto an export canvas at any scale.
 */
package app.collage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.support.v4.media.session.b_2
import android.util.Size
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible

import app.premium.ui.BitmapLoader
import com.bumptech.glide.f_2
import app.work.util.DimensionUtils
import extensions.orFalse
import gesture.DragDelta
import gesture.LayerTouchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.editor3.LutFilterState
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import minebex.CollageItemTransform
import app.collage.EdgeType as Edge
import kotlin.math.abs
import kotlin.math.roundToInt

@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
class CollageItemView(context: Context) : FrameLayout(context) {

    /**
     * Null until setData has run.
     */
    val itemId: String?
        get() = collageItemData?.id

    /**
     * Set only by setData; while null, layoutFromItem lays out an empty rect and setTransform has
     * no fallback URI to load.
     */
    var collageItemData: CollageItemData? = null
        private set

    /**
     * The picture view; its x, y, scale and rotation hold the user's pan, zoom and rotation, which
     * drawCropped reads back for export.
     */
    private val imageView by lazy { CollageImageView(context) }

    /**
     * Read by the drag callback in init; false by default, so the picture of a cell that was never
     * made touchable cannot be moved.
     */
    private var touchable = false

    /**
     * One provider serves the container's clip and cornerRadius, so the rounded clip on screen and
     * the rounded path in drawCropped use the same pixel radius.
     */
    private val viewOutlineProvider by lazy { CornerOutlineProvider() }

    /**
     * Parent of every child view; clipToOutline with the corner outline rounds the picture, and
     * its margins form the border gap between cells.
     */
    private val contentContainer by lazy {
        FrameLayout(context).apply {
            clipToOutline = true
            outlineProvider = this@CollageItemView.viewOutlineProvider
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Vertical centre guide, 2dp wide, shown by alignToGuides while the picture's horizontal
     * centre is within 4px of the parent's centre.
     */
    private val verticalLineView by lazy {
        View(context).apply {
            isVisible = false
            setBackgroundColor(0xFF0288D1.toInt())
            layoutParams = LayoutParams(
                DimensionUtils.dpToPx(context, 2f).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
    }

    /**
     * Horizontal centre guide, shown while the picture's vertical centre is within 4px of the
     * parent's centre.
     */
    private val horizontalLineView by lazy {
        View(context).apply {
            isVisible = false
            setBackgroundColor(0xFF0288D1.toInt())
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 2f).toInt()
            )
        }
    }

    private val resizingBorderView by lazy {
        ResizingBorderView(context).apply {
            isVisible = false
        }
    }

    /**
     * Container edges this cell touches, recomputed by layoutFromItem; a touching edge gets a full
     * border margin and any other edge half, so two neighbouring halves add up to one border
     * width.
     */
    private val snappedEdges = HashSet<Edge>()

    /**
     * Last known cell size, null before the first layout; loadBitmapFromUri uses it to fit a
     * picture that arrives after layout.
     */
    private var viewSize: Size? = null
    /**
     * Pixel size of the loaded base bitmap; fitImageToBounds does nothing while it is null.
     */
    private var imageSize: Size? = null
    /**
     * The URI and the unfiltered bitmap loaded for it; loadImage skips a repeat request for a URI
     * whose bitmap is already here, and filters always start from this bitmap.
     */
    private var baseBitmapHolder: Pair<Uri, Bitmap?>? = null
    /**
     * The URI and its filtered copy; null when no filter applies, and its bitmap is recycled when
     * the filter is cleared.
     */
    private var overlayBitmapHolder: Pair<Uri, Bitmap?>? = null

    /**
     * The running filter job; the next applyGpuFilter with a filter cancels it so an older result
     * cannot overwrite a newer one.
     */
    private var loadJob: Job? = null

    /**
     * Last URI asked for; a load that finishes for any other URI is dropped.
     */
    private var requestedUri: Uri? = null

    /**
     * Raised on every filter or adjustment change in setTransform; a filter built under an older
     * number is thrown away.
     */
    private var filterRequest = 0

    /**
     * Last filter passed to applyGpuFilter, applied again whenever a new base bitmap loads.
     */
    private var gpuFilter: GPUImageFilter? = null

    var transform: CollageItemTransform? = null
        private set
    var onClick: (() -> Unit)? = null

    val rectF: RectF
        get() = RectF(
            x,
            y,
            x + width,
            y + height
        )
    /**
     * One GPUImage shared by every filter run, so applyGpuFilter locks on it while setting the
     * filter and rendering.
     */
    private val gpuImage by lazy { GPUImage(context) }
    /**
     * One lookup filter reused by every call; its bitmap and intensity are overwritten each time a
     * LUT applies.
     */
    private val lutGpuImageFilter by lazy { GPUImageLookupFilter() }
    /**
     * Mutable copy of AdjustItem.items whose progress values applyLutFilter sets on each call; the
     * values persist between calls.
     */
    private val adjustItems by lazy { AdjustItem.items.toMutableList() }

    /**
     * An overlay holder whose bitmap is null falls through to the base bitmap.
     */
    val displayBitmap: Bitmap?
        get() = overlayBitmapHolder?.run { second ?: return@run null } ?: baseBitmapHolder?.second

    /**
     * The visible picture area: the cell bounds inset by the container margins. Example: x=100,
     * width=300, marginStart=5, marginEnd=10 gives left 105 and right 390.
     */
    val contentRectF: RectF
        get() {
            val left = x + ((contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
            val top = y + ((contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            val contentWidth = width - (((contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                    ((contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0))
            val contentHeight = height - (((contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                    ((contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
            return RectF(left, top, contentWidth + left, contentHeight + top)
        }

    val cornerRadius: Float
        get() = viewOutlineProvider.radius

    /**
     * The radius arrives in dp and is stored in px; invalidateOutline makes the clip pick up the
     * new value, and the selection frame gets the same radius.
     */
    fun setCornerRadius(radius: Float) {
        val radiusPx = DimensionUtils.dpToPx(context, radius)
        viewOutlineProvider.radius = radiusPx
        contentContainer.invalidateOutline()
        resizingBorderView.setCornerRadius(radiusPx)
    }

    var onSwapListener: OnSwapListener? = null

    var lutItemData: LutFilterState? = null
    var adjustmentSet: AdjustmentSet? = null

    private var borderSize: Int = 0

    /**
     * Child order sets drawing order: picture at the bottom, guide lines over it, selection frame
     * on top.
     */
    init {
        contentContainer.addView(imageView)
        contentContainer.addView(horizontalLineView)
        contentContainer.addView(verticalLineView)
        contentContainer.addView(resizingBorderView)
        addView(contentContainer)
        setOnTouchListener(
            LayerTouchListener(
                context,
                imageView,
                // A tap goes to onClick; a drag that ends without a tap does not.
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        onClick?.invoke()
                        return true
                    }
                },
                { },
                // The picture moves only inside a touchable (selected) item.
                { view, delta -> if (touchable) alignToGuides(view, delta) },
                { }
            )
        )
    }

    /**
     * Only sets the flag; guide lines and the selection frame are not changed here.
     */
    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }

    /**
     * Draws the cell's current picture into canvas at the given export scale, clipped like the
     * screen; with no bitmap the canvas is left as it was.
     */
    fun drawCropped(
        canvas: Canvas,
        scale: Float
    ) {
        // Whole cell, border margins included, in export pixels; e.g. x=50, width=200, scale=2
        // gives left 100 and right 500.
        val fullRectF = RectF(
            x * scale,
            y * scale,
            (x + width) * scale,
            (y + height) * scale,
        )

        // The cell inset by its border margins, each margin multiplied by scale like everything
        // else.
        val clippedRectF = RectF(
            fullRectF.left + ((this.contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) * scale,
            fullRectF.top + ((this.contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) * scale,
            fullRectF.right - ((this.contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) * scale,
            fullRectF.bottom - ((this.contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) * scale,
        )

        // 1. Create rounded rect path
        val path = Path().apply {
            // cornerRadius is already in screen pixels, so only the export scale is applied.
            addRoundRect(
                clippedRectF.left,
                clippedRectF.top,
                clippedRectF.right,
                clippedRectF.bottom,
                this@CollageItemView.cornerRadius * scale,
                this@CollageItemView.cornerRadius * scale,
                Path.Direction.CW
            )
        }

        // 2. Save canvas state and clip
        canvas.save()
        // The save above must come first so restore removes this clip afterwards.
        canvas.clipPath(path)

        // 3. Get bitmap; undo the clip when there is nothing to draw
        val bitmap = this.displayBitmap ?: run {
            canvas.restore()
            return
        }

        // 4. Compute scaled size to fill destination box
        val fillScale = maxOf(
            fullRectF.width() / bitmap.width,
            fullRectF.height() / bitmap.height
        )

        // fullRectF is already multiplied by scale, so fillScale includes the export scale and
        // covers the cell like fitImageToBounds does; e.g. a 1000×500 bitmap in 400×400 gives
        // max(0.4, 0.8) = 0.8, so 800×400.
        val scaledW = bitmap.width * fillScale
        val scaledH = bitmap.height * fillScale

        // 5. Transform from imageView
        val imageScaleX = this.imageView.scaleX * (scaledW / bitmap.width)
        // scaledW / bitmap.width equals fillScale, so each axis scale is the user's zoom times the
        // cover scale.
        val imageScaleY = this.imageView.scaleY * (scaledH / bitmap.height)

        val matrix = Matrix()

        // A negative scale mirrors the bitmap about the origin, so it then extends left or up from
        // the anchor chosen below.
        matrix.setScale(
            if (this.transform?.isMirrorApplied.orFalse()) -imageScaleX else imageScaleX,
            if (this.transform?.isVerticalFlipApplied.orFalse()) -imageScaleY else imageScaleY
        )

        // With the view's default centre pivot, a view scaled by s has its visual left at x −
        // (s−1)·width/2; e.g. x=−20, width=400, s=1.5 gives −120, which times scale, plus the
        // start margin and cell left, is the picture's left on the canvas.
        val imageLeft =
            ((this.contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) * scale +
                    ((this.imageView.x - (this.imageView.scaleX - 1) * this.imageView.width / 2) * scale + fullRectF.left)
        val imageTop =
            ((this.contentContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) * scale +
                    ((this.imageView.y - (this.imageView.scaleY - 1) * this.imageView.height / 2) * scale + fullRectF.top)
        // The picture's bounds on the canvas at the user's zoom, before rotation.
        val imageRectF = RectF(
            imageLeft,
            imageTop,
            this.imageView.scaleX * scaledW + imageLeft,
            this.imageView.scaleY * scaledH + imageTop
        )

        // A mirrored bitmap is drawn leftward from its origin, so it is anchored at the right edge
        // to cover the same rect; the vertical flip uses the bottom likewise.
        val anchorX = if (this.transform?.isMirrorApplied.orFalse()) imageRectF.right else imageRectF.left
        val anchorY = if (this.transform?.isVerticalFlipApplied.orFalse()) imageRectF.bottom else imageRectF.top

        matrix.postTranslate(anchorX, anchorY)

        // Rotation goes last and about the rect's centre, matching how the view rotates about its
        // centre on screen.
        matrix.postRotate(
            this@CollageItemView.imageView.rotation,
            imageRectF.centerX(),
            imageRectF.centerY()
        )

        // 7. Draw and restore
        canvas.drawBitmap(bitmap, matrix, null)
        canvas.restore()
    }

    /**
     * Moves and zooms the dragged view. On each axis, while the view's centre is within 4px of the
     * parent's centre, a move under 4px locks it to the exact centre and a larger one moves at
     * half speed, so the user can pull away. Example: parent 400 wide, view 300 wide at x=52
     * (centre 202): dx=1 locks x to 50, while dx=10 gives x=57.
     */
    private fun alignToGuides(view: View, delta: DragDelta) {
        val deltaX = delta.dx
        (view.parent as? View)?.let { parent ->
            val centerX = parent.width / 2f
            val isNearCenterX =
                abs(view.width / 2f + view.x - centerX) <= 4f

            val newX = if (!isNearCenterX) {
                view.x + deltaX
            } else if (abs(deltaX) >= 4f) {
                view.x + deltaX / 2f
            } else {
                (parent.width - view.width) / 2f // lock to center
            }

            // Vibrates only on entering the zone, while the guide is still hidden, not on every
            // move inside it.
            if (this.verticalLineView.visibility != VISIBLE && isNearCenterX) {
                this.imageView.performHapticFeedback(
                    HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                )
            }

            this.verticalLineView.isVisible = isNearCenterX
            view.x = newX
        }

        // HORIZONTAL
        val deltaY = delta.dy
        (view.parent as? View)?.let { parent ->
            val centerY = parent.height / 2f
            // Same rule as the horizontal axis, using heights and dy.
            val isNearCenterY = abs(view.height / 2f + view.y - centerY) <= 4f

            val newY = if (!isNearCenterY) {
                view.y + deltaY
            } else if (abs(deltaY) >= 4f) {
                view.y + deltaY / 2f
            } else {
                (parent.height - view.height) / 2f
            }

            if (this.horizontalLineView.visibility != VISIBLE && isNearCenterY) {
                this.imageView.performHapticFeedback(
                    HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                )
            }
            this.horizontalLineView.isVisible = isNearCenterY
            view.y = newY
        }


        // Zoom multiplies the current scale; a step that would go below 0.5 on either axis is
        // ignored, e.g. 0.6 × 0.8 = 0.48. Position changes above are kept either way, and there is
        // no upper limit.
        val scaleFactor = delta.scaleDelta
        val newScaleX = view.scaleX * scaleFactor
        val newScaleY = view.scaleY * scaleFactor
        if (newScaleX < 0.5f || newScaleY < 0.5f) return

        view.scaleX = newScaleX
        view.scaleY = newScaleY
    }

    /**
     * Builds the filter for a LUT and adjustments; null when both are null. The LUT bitmap is
     * loaded inside the call, so it suspends.
     */
    private suspend fun applyLutFilter(
        lutFilterState: LutFilterState?,
        adjustmentSet: AdjustmentSet?
    ): GPUImageFilter? {

        if (lutFilterState == null && adjustmentSet == null) {
            return null
        }

        // Each entry sets the progress of the item that f_2.H returns for its key, and keys with a
        // null result are skipped; with no set, every item returns to its default value.
        adjustmentSet?.values?.forEach { (key, value) ->
            f_2.H(key, adjustItems)?.setProgress(value)
        } ?: kotlin.run {
            adjustItems.forEach { item ->
                item.setProgress(item.defaultValue)
            }
        }

        // The adjustment filter is f_2.a0's result when f_2.S holds for the items, otherwise null.
        val adjustItemFilter = if (f_2.S(adjustItems)) {
            f_2.a0(adjustItems)
        } else {
            null
        }
        val filter = lutFilterState?.lut
        // With a LUT, intensity is filterValue / 100, e.g. 75 gives 0.75, and it is grouped with
        // any adjustment filter with the LUT first; with no LUT, the adjustment filter alone,
        // possibly null, is the result.
        val result = if (lutFilterState != null && filter != null) {
            val bitmap = BitmapLoader.loadBitmap(
                this@CollageItemView.context,
                Uri.parse(filter.lutUrl),
            )
            lutGpuImageFilter.setBitmap(bitmap)
            lutGpuImageFilter.setIntensity(lutFilterState.filterValue / 100f)
            if (adjustItemFilter != null) {
                GPUImageFilterGroup(
                    listOf<GPUImageFilter>(
                        lutGpuImageFilter,
                        adjustItemFilter
                    )
                )
            } else {
                lutGpuImageFilter
            }
        } else {
            adjustItemFilter
        }
        return result
    }

    /**
     * requestedUri is set before the early return, so a pending load for a different URI is
     * dropped even when the cached bitmap is reused.
     */
    fun loadImage(uri: Uri) {
        requestedUri = uri
        if (baseBitmapHolder?.first == uri && baseBitmapHolder?.second != null) {
            return
        }
        b_2.C(this).launch {
            loadBitmapFromUri(uri)
        }
    }

    /**
     * Drops the result if another URI was requested meanwhile; otherwise stores it, re-fits the
     * picture to the cell, hides the guides and reapplies the current filter to the new bitmap.
     */
    private suspend fun loadBitmapFromUri(uri: Uri) {
        val bitmap = BitmapLoader.loadBitmap(context, uri)
        if (requestedUri != uri) return
        if (this.baseBitmapHolder?.first != uri) {
            // The old bitmap is recycled only when it belonged to another URI; a reload of the
            // same URI replaces the holder without recycling.
            this.baseBitmapHolder?.second?.recycle()
        }
        baseBitmapHolder = uri to bitmap
        imageSize = Size(bitmap.width, bitmap.height)
        // Before the size is known, fitting waits for layoutFromItem or resizeTo.
        viewSize?.let { fitImageToBounds(it.width, it.height, isForReset = true) }
        horizontalLineView.isVisible = false
        verticalLineView.isVisible = false
        applyGpuFilter(gpuFilter)
    }

    /**
     * Changes are found by comparing against the previous transform, so this must run before it is
     * overwritten.
     */
    fun setTransform(transform: CollageItemTransform?) {
        val isFilterChanged = this.transform?.filterState != transform?.filterState
        val isAdjustChanged = this.transform?.adjustState != transform?.adjustState

        this.transform = transform

        // The remainder keeps the angle between −360 and 360; e.g. 450 gives 90, while −90 stays
        // −90.
        val rotationDegree = (transform?.rotationDegree?.toFloat() ?: 0f) % 360f

        imageView.rotation = rotationDegree
        imageView.setFlippedHorizontal(transform?.isMirrorApplied.orFalse())
        imageView.setFlippedVertical(transform?.isVerticalFlipApplied.orFalse())

        when {
            // A replacement URI takes priority over the item's own URI; loadImage skips either one
            // if its bitmap is already loaded.
            transform?.replaceUri != null -> {
                loadImage(transform.replaceUri)
            }

            else -> {
                collageItemData?.uri?.let { loadImage(it) }
            }
        }
        // The request number is captured before launching; a later call raises filterRequest, and
        // this result is then discarded.
        if (isFilterChanged || isAdjustChanged) {
            lutItemData = null
            adjustmentSet = null
            val request = ++filterRequest
            b_2.C(this).launch {
                val newFilter = applyLutFilter(
                    lutFilterState = transform?.filterState,
                    adjustmentSet = transform?.adjustState
                )
                if (request == filterRequest) {
                    applyGpuFilter(newFilter)
                }
            }
        }
    }

    /**
     * The picture loads asynchronously; call layoutFromItem for position and size.
     */
    fun setData(collageItemData: CollageItemData) {
        this.collageItemData = collageItemData
        loadImage(collageItemData.uri)
    }

    /**
     * A null filter shows the base bitmap and recycles the filtered copy. Otherwise the filter
     * runs on Dispatchers.Default under a lock on the shared GPUImage. Without a base bitmap only
     * gpuFilter is stored, and loadBitmapFromUri applies it later.
     */
    private fun applyGpuFilter(filter: GPUImageFilter?) {
        gpuFilter = filter
        if (filter == null) {
            if (baseBitmapHolder != null) {
                imageView.setBitmap(baseBitmapHolder?.second)
            }
            overlayBitmapHolder?.second?.recycle()
            overlayBitmapHolder = null
        } else if (baseBitmapHolder != null) {
            loadJob?.cancel()
            loadJob = b_2.C(this).launch {
                // The holder is read when the job runs, so the filter uses the latest base bitmap,
                // and the result is paired with that bitmap's URI.
                val holder = baseBitmapHolder ?: return@launch
                val sourceBitmap = holder.second ?: return@launch
                val filtered = withContext(Dispatchers.Default) {
                    synchronized(gpuImage) {
                        gpuImage.setFilter(filter)
                        gpuImage.getBitmapWithFilterApplied(sourceBitmap)
                    }
                }
                overlayBitmapHolder = holder.first to filtered
                imageView.setBitmap(filtered)
            }
        }
    }

    /**
     * Float sizes are truncated, e.g. 7.9 becomes 7.
     */
    fun setBorderSize(size: Float) {
        borderSize = size.toInt()
        updateContentMargins()
    }

    /**
     * Example: borderSize 10 with TOP snapped gives top 10 and 5 on the other sides; an odd size
     * such as 7 gives 3 per half, so the inner gap is 6.
     */
    fun updateContentMargins() {
        val layoutParams =
            contentContainer.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.topMargin =
            if (snappedEdges.contains(Edge.TOP)) borderSize else borderSize / 2

        layoutParams.bottomMargin =
            if (snappedEdges.contains(Edge.BOTTOM)) borderSize else borderSize / 2

        layoutParams.leftMargin =
            if (snappedEdges.contains(Edge.LEFT)) borderSize else borderSize / 2

        layoutParams.rightMargin =
            if (snappedEdges.contains(Edge.RIGHT)) borderSize else borderSize / 2

        // Setting the params again is what makes the new margins take effect.
        contentContainer.layoutParams = layoutParams
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps viewSize in step with real layout for pictures that load later.
        viewSize = Size(w, h)
    }

    fun setResizingBorderViewVisible(isVisible: Boolean) {
        resizingBorderView.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Sizes and centres the cell from its item: image width over ratio width is the fraction of
     * container width, and the centre is relative. Example: container 1000 wide, image width 2,
     * ratio width 4, centre x 0.5 gives width 500 and left 250. `!!` throws when the concept has
     * no image.
     */
    fun layoutFromItem(
        containerWidth: Int,
        containerHeight: Int,
    ) {
        val rectF = collageItemData
            ?.let {
                val ratioWidth = it.aspectRatio.width
                val ratioHeight = it.aspectRatio.height
                val concept = it.concept
                val image = concept.image!!
                val width = image.width.toFloat() / ratioWidth * containerWidth

                val height = image.height.toFloat() / ratioHeight * containerHeight
                val left =
                    concept.position.center.x * containerWidth - width / 2
                val top =
                    concept.position.center.y * containerHeight - (height / 2)
                val right = left + width
                val bottom = top + height
                RectF(left, top, right, bottom)
            }
            ?: RectF()
        viewSize = Size(rectF.width().roundToInt(), rectF.height().roundToInt())
        // The position goes into x and y, not margins; existing params are reused so only their
        // size changes.
        layoutParams = if (layoutParams == null) {
            this@CollageItemView.x = (rectF.left)
            this@CollageItemView.y = (rectF.top)
            LayoutParams(
                rectF.width().roundToInt(),
                rectF.height().roundToInt()
            )
        } else {
            this@CollageItemView.x = (rectF.left)
            this@CollageItemView.y = (rectF.top)
            (layoutParams as LayoutParams).apply {
                width = rectF.width().roundToInt()
                height = rectF.height().roundToInt()
            }
        }
        fitImageToBounds(
            rectF.width().roundToInt(),
            rectF.height().roundToInt(),
            isForReset = true
        )
        // An edge within 2px of a container side counts as touching it, e.g. top 1.5 gives 1.5 − 2
        // < 0, so TOP.
        val threshold = 2f
        snappedEdges.clear()
        if (rectF.top - threshold < 0f) {
            snappedEdges.add(Edge.TOP)
        }
        if (rectF.left - threshold < 0f) {
            snappedEdges.add(Edge.LEFT)
        }
        if (rectF.bottom + threshold > containerHeight) {
            snappedEdges.add(Edge.BOTTOM)
        }
        if (rectF.right + threshold > containerWidth) {
            snappedEdges.add(Edge.RIGHT)
        }
        updateContentMargins()
    }

    /**
     * Sizes the picture to cover the target, like centre-crop. Example: a 1000×500 image in
     * 300×300 uses max(0.3, 0.6) = 0.6, so 600×300, and a reset centres it at x = −150, y = 0.
     */
    fun fitImageToBounds(
        targetWidth: Int,
        targetHeight: Int,
        isForReset: Boolean,
    ) {
        val drawableSize = imageSize ?: return

        val fitScaleX = targetWidth.toFloat() / drawableSize.width
        val fitScaleY = targetHeight.toFloat() / drawableSize.height
        val fitScale = maxOf(fitScaleX, fitScaleY)

        val newWidth = drawableSize.width * fitScale
        val newHeight = drawableSize.height * fitScale

        val params = imageView.layoutParams as LayoutParams
        params.width = newWidth.toInt()
        params.height = newHeight.toInt()
        imageView.layoutParams = params

        // Re-center
        if (isForReset.not() && ((abs(imageView.x - (this.width  - imageView.width) / 2f) < 2f) && (abs(imageView.y - (this.height  - imageView.height) / 2f) < 2f )).not()) {
            // This branch runs only for non-reset calls, and only when the image is not within 2px
            // of centre on both axes. Here the position is scaled by the
            // ratio of the target size to the current size.
            imageView.x = imageView.x * (targetWidth.toFloat() / this.width)
            imageView.y = imageView.y * (targetHeight.toFloat() / this.height)
        } else {
            // Centring uses the new params size, since the view has not been laid out again yet.
            imageView.x = (targetWidth - params.width) / 2f
            imageView.y = (targetHeight - params.height) / 2f
        }
    }

    /**
     * Filters the picture with [lutFilterState] and [adjustmentSet], as the canvas asks for a
     * collage-wide filter; null for both shows the unfiltered picture.
     */
    suspend fun applyAdjustments(
        lutFilterState: LutFilterState?,
        adjustmentSet: AdjustmentSet?,
    ) {
        // Unlike setTransform, there is no request counter here; a later call cancels only the
        // running filter job, not a slower applyLutFilter still loading.
        applyGpuFilter(applyLutFilter(lutFilterState, adjustmentSet))
    }

    /**
     * Gives the item a new size while one of its edges is dragged. [topDown] moves the item's
     * origin along the axis whose size changes (right for a width change, down for a height
     * change), so the opposite edge keeps its place; 0 keeps the origin. The picture keeps its
     * offset, scaled to the new size.
     */
    fun resizeTo(
        resizeWidth: Float,
        resizeHeight: Float,
        topDown: Float = 0f,
    ) {
        // Does nothing before the view has layout params. The offset is added only on an axis
        // whose size changed, e.g. width 300 to 280 with topDown 20 moves x by 20 and keeps the
        // right edge in place.
        val params = layoutParams ?: return
        val newWidth = resizeWidth.roundToInt()
        val newHeight = resizeHeight.roundToInt()
        if (newWidth != params.width) x += topDown
        if (newHeight != params.height) y += topDown
        params.width = newWidth
        params.height = newHeight
        layoutParams = params
        viewSize = Size(newWidth, newHeight)
        // isForReset false keeps the user's offset unless the picture was centred.
        fitImageToBounds(newWidth, newHeight, isForReset = false)
        updateContentMargins()
    }

    /** Shows the selection frame; the canvas makes the item touchable separately. */
    fun selected() {
        setResizingBorderViewVisible(true)
    }

    /** Hides the selection frame and the centre guide lines. */
    fun unSelected() {
        setResizingBorderViewVisible(false)
        horizontalLineView.isVisible = false
        verticalLineView.isVisible = false
    }

    /** A snapshot of the item's content as shown: the clipped picture without the border margins. */
    fun asBitmap(): Bitmap = contentContainer.drawToBitmap()

    companion object {
        @JvmField
        val ZERO = 0
    }
}

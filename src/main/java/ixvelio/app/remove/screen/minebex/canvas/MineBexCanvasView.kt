/*
 * Lays out a collage as stacked child views over a full-size background image view, with an
 * edge-handle overlay above the item views, and renders the same layout into a bitmap.
 * setCollageData rebuilds the children and places each item from its data and the current size;
 * onSizeChanged places them again when the size changes. Item taps select an item or start a drag
 * snapshot, and drag deltas from the items drive hover detection. setSelectedItem binds the edge
 * overlay to one item and collects the neighbours whose edges line up with it. The edge overlay's
 * resize callback then resizes those neighbours. Most operations end by clearing the selection in
 * the activity's view-model state.
 */
package ixvelio.app.remove.screen.minebex.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.support.v4.media.session.b_2
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.core.view.children
import border.view.DashedBorderView
import app.collage.CollageCallbacksInterface
import app.collage.CollageItem
import app.collage.CollageItemView
import app.collage.EdgeTarget
import app.collage.EdgeType
import app.collage.EdgeView
import app.premium.ui.BitmapLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.editor3.LutFilterState
import minebex.Background2
import minebex.CollageItemTransform
import minebex.ColorBackground
import minebex.ImageBackground
import minebex.NoBackground
import minebex.MineBexListener
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import java.util.EnumMap
import kotlin.math.abs
import kotlin.math.min

class MineBexCanvasView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Sits at the bottom of the child stack. setCollageData re-adds it first after removing all
     * views.
     */
    private val backgroundView: ImageView = ImageView(context).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.scaleType = ImageView.ScaleType.CENTER_CROP
    }
    private val edgeView: EdgeView = EdgeView(context, null).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The callback resizes, through resizeTo, every item view whose id appears in targetId.
        // Ids with no matching view are skipped.
        setCallback(object : EdgeView.CallbackAdapter {

            override fun onUpdateSize(
                leftTop: EdgeType?, value: Float, targetId: Map<EdgeType, Set<String>>
            ) {
                // Built fresh on each callback, so it follows the current children.
                // requireCollageItem throws if a view has no item data.
                val collageViewMap = collageViews.associateBy { requireCollageItem(it).id }
                targetId.forEach { (type, ids) ->
                    ids.forEach { id ->
                        val collageView = collageViewMap[id] ?: return@forEach
                        val rectF = collageView.rectF
                        when (type) {
                            // RIGHT and BOTTOM grow the item by value: width 200 with value 10
                            // becomes 210. LEFT and TOP shrink it by value: 200 becomes 190.
                            EdgeType.RIGHT -> {
                                collageView.resizeTo(
                                    resizeWidth = rectF.width() + value, resizeHeight = rectF.height()
                                )
                            }
                            EdgeType.LEFT -> {
                                // Only this combination also passes topDown = value. A LEFT target
                                // dragged under any other leftTop is resized by width alone.
                                if (leftTop == EdgeType.RIGHT) {
                                    collageView.resizeTo(
                                        resizeWidth = rectF.width() - value,
                                        resizeHeight = rectF.height(),
                                        topDown = value,
                                    )
                                } else {
                                    collageView.resizeTo(
                                        resizeWidth = rectF.width() - value,
                                        resizeHeight = rectF.height(),
                                    )
                                }
                            }
                            EdgeType.TOP -> {
                                // Mirrors the LEFT case vertically: topDown is passed only when
                                // leftTop is BOTTOM.
                                if (leftTop == EdgeType.BOTTOM) {
                                    collageView.resizeTo(
                                        resizeWidth = rectF.width(),
                                        resizeHeight = rectF.height() - value,
                                        topDown = value
                                    )
                                } else {
                                    collageView.resizeTo(
                                        resizeWidth = rectF.width(),
                                        resizeHeight = rectF.height() - value,
                                    )
                                }
                            }
                            EdgeType.BOTTOM -> {
                                collageView.resizeTo(
                                    resizeWidth = rectF.width(), resizeHeight = rectF.height() + value
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    // Items lying on each adjustable edge of the selected item
    val adjustableTargets = EnumMap<EdgeType, HashSet<EdgeTarget>>(EdgeType::class.java)

    /**
     * Each item view created in setCollageData gets this same lambda as its swap listener, so
     * every drag delta reaches onTouchedMoved.
     */
    private val swapListener: (Float, Float) -> Unit = { dx, dy -> onTouchedMoved(dx, dy) }

    var callbacks: CollageCallbacksInterface? = null

    /**
     * Last list passed to setCollageData. It is compared by equality so an identical list does not
     * rebuild the views.
     */
    private var _collageItems: List<CollageItem>? = null

    /**
     * Changed only by item taps in setCollageData.
     */
    private var selectedView: CollageItemView? = null//selected item view
    private var hoveredView: CollageItemView? = null//hover item view when move drag process

    /**
     * Snapshot of the selected item that follows the finger. A new snapshot replaces and removes
     * the previous one.
     */
    private var dragView: ImageView? = null//view that we drag around to describe the moving process
    private var indicatorView: DashedBorderView? = null//indicator for hovered view when move drag process
    /**
     * Kept so setBackground can cancel an image load that is still running before applying a newer
     * background.
     */
    private var backgroundJob: Job? = null//pending background image load

    /**
     * The setter pushes the value to the item views that exist now. Views built later by
     * setCollageData read this field when they are created.
     */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            collageViews.forEach { it.setCornerRadius(value) }
        }
    var borderSize: Float = 0f
        set(value) {
            field = value
            collageViews.forEach { it.setBorderSize(value) }
        }

    /**
     * Hides the edge handles, makes every item untouchable and sets selectedCollageItem to null in
     * the activity view-model state. The callbacks are cast to MineBexListener here, with no type
     * check.
     */
    fun disableTouchAndNotify() {
        edgeView.visibility = View.INVISIBLE
        collageViews.forEach { it.setTouchable(false) }
        callbacks?.let { listener ->
            val activity = (listener as MineBexListener).activity
            activity.viewModel.stateFlow.update { it.copy(selectedCollageItem = null) }
        }
    }

    /**
     * Applies a shared filter and adjustment set to each item view. Views whose transform carries
     * their own filterState or adjustState are skipped, and so are views that already hold both
     * values.
     */
    fun applyAdjustments(
        lutFilter: LutFilterState,
        adjustmentSet: AdjustmentSet
    ) {
        collageViews.forEach { collageView ->
            val needApply = collageView.lutItemData != lutFilter
                    || collageView.adjustmentSet != adjustmentSet
            val isCustomAdjustments =
                collageView.transform?.filterState != null || collageView.transform?.adjustState != null
            if (isCustomAdjustments || !needApply)
                return@forEach
            // The values are stored before the asynchronous apply starts, so a repeated call with
            // the same values is skipped even while that apply is still running.
            collageView.lutItemData = lutFilter
            collageView.adjustmentSet = adjustmentSet
            b_2.C(collageView).launch {
                collageView.applyAdjustments(
                    lutFilter, adjustmentSet
                )
            }
        }
    }

    /**
     * Throws IllegalStateException when the view has no collageItemData.
     */
    private fun requireCollageItem(view: CollageItemView): CollageItem {
        return checkNotNull(view.collageItemData)
    }

    fun setBackground(background: Background2) {
        // Cancelled first so a slower, older image load cannot set its bitmap after a newer
        // background is chosen.
        backgroundJob?.cancel()
        when (background) {
            is ColorBackground -> {
                // A colour background clears any image. An image background clears the colour, and
                // the image is set only if the job is still active.
                backgroundView.setBackgroundColor(background.color.toColorInt())
                backgroundView.setImageDrawable(null)
            }

            is ImageBackground -> {
                backgroundJob = b_2.C(this).launch {
                    val backgroundBitmap = BitmapLoader.loadBitmap(
                        context,
                        background.image.getResizePath(width, height).toUri()
                    )
                    if (isActive) backgroundView.setImageBitmap(backgroundBitmap)
                }
                backgroundView.setBackgroundColor(0)
            }

            NoBackground -> {
                backgroundView.setImageDrawable(null)
                backgroundView.setBackgroundColor(0)
            }
        }
    }

    /**
     * Removing all views also drops the edge view, drag snapshot and indicator. They are re-added
     * in this order: background at the bottom, one view per item in list order, then edgeView on
     * top.
     */
    fun setCollageData(collageItems: List<CollageItem>) {
        if (_collageItems == collageItems)
            return
        _collageItems = collageItems
        removeAllViews()
        addView(backgroundView)
        collageItems.forEach { item ->
            val collageView = CollageItemView(context).apply {
                setBorderSize(this@MineBexCanvasView.borderSize)
                setCornerRadius(this@MineBexCanvasView.cornerRadius)
                setData(item)

                // A first tap on an item makes it the selection and raises it. A second tap on the
                // already selected item starts a drag: a snapshot 2% larger than the item is
                // placed at its content rect, and the item is reported as the selected layer.
                this.onClick = {
                    if (selectedView != this) {
                        this.bringToFront()
                        selectedView?.unSelected()
                        selectedView = this
                        this.selected()
                    } else {
                        val itemView = this
                        dragView?.let { this@MineBexCanvasView.removeView(it) }
                        dragView = ImageView(context).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            scaleX = 1.02f
                            scaleY = 1.02f
                            y = itemView.contentRectF.top
                            x = itemView.contentRectF.left
                            setImageBitmap(itemView.asBitmap())
                        }
                        (callbacks as? MineBexListener)?.let { listener ->
                            listener.activity.viewModel.setSelectedLayer(requireCollageItem(itemView))
                        }
                        this@MineBexCanvasView.addView(dragView)

                    }
                }
                this.onSwapListener = swapListener
            }
            addView(collageView)
            // Placed from the item data and the canvas's current size. If the size is still 0,
            // onSizeChanged places the views again once a real size arrives.
            collageView.layoutFromItem(width, height)
        }
        addView(edgeView)
        // Rebuilding always ends with no selection and the edge handles hidden.
        disableTouchAndNotify()
    }

    /**
     * Every item becomes untouchable first. If no view has this id, including when the id is null,
     * nothing is bound and adjustableTargets keeps its previous contents.
     */
    fun setSelectedItem(id: String?) {
        collageViews.forEach { it.setTouchable(false) }
        val selected = collageViews.firstOrNull { it.itemId == id } ?: return
        selected.setTouchable(true)
        edgeView.bindTo(selected)
        val adjustableEdges = edgeView.adjustableEdges
        adjustableTargets.clear()
        // Each case matches rectangle lines within 4 px. With the selected item's top at 300, a
        // neighbour whose bottom is 298.5 differs by 1.5 and becomes a BOTTOM target. The selected
        // item always matches its own line, with a difference of 0, so it is included in its own
        // set.
        for (edge in adjustableEdges) {
            // Edges are matched by ordinal; other edges have no targets
            when (edge.ordinal) {
                // Case 0 gathers items along the selected item's top line: those ending there and
                // those starting there.
                0 -> {
                    adjustableTargets[edge] = HashSet<EdgeTarget>().apply {
                        collageViews.filter { abs(it.rectF.bottom - selected.rectF.top) < 4f }
                            .forEach { add(EdgeTarget(EdgeType.BOTTOM, it)) }
                        collageViews.filter { abs(it.rectF.top - selected.rectF.top) < 4f }
                            .forEach { add(EdgeTarget(EdgeType.TOP, it)) }
                    }
                }

                // Case 1 gathers items along the selected item's left line.
                1 -> {
                    adjustableTargets[edge] = HashSet<EdgeTarget>().apply {
                        collageViews.filter { abs(it.rectF.right - selected.rectF.left) < 4f }
                            .forEach { add(EdgeTarget(EdgeType.RIGHT, it)) }
                        collageViews.filter { abs(it.rectF.left - selected.rectF.left) < 4f }
                            .forEach { add(EdgeTarget(EdgeType.LEFT, it)) }
                    }
                }

                // Case 2 gathers items along the selected item's bottom line.
                2 -> {
                    adjustableTargets[edge] = HashSet<EdgeTarget>().apply {
                        collageViews.filter { abs(it.rectF.bottom - selected.rectF.bottom) < 4f }
                            .forEach { add(EdgeTarget(EdgeType.BOTTOM, it)) }
                        collageViews.filter { abs(it.rectF.top - selected.rectF.bottom) < 4f }
                            .forEach { add(EdgeTarget(EdgeType.TOP, it)) }
                    }
                }

                // Case 3 gathers items along the selected item's right line.
                3 -> {
                    adjustableTargets[edge] = HashSet<EdgeTarget>().apply {
                        collageViews.filter { abs(it.rectF.right - selected.rectF.right) < 4f }
                            .forEach { add(EdgeTarget(EdgeType.RIGHT, it)) }
                        collageViews.filter { abs(it.rectF.left - selected.rectF.right) < 4f }
                            .forEach { add(EdgeTarget(EdgeType.LEFT, it)) }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless a drag snapshot exists. The deltas x and y are added to its position,
     * and the hovered item is the first item view, in child order, whose rectF contains the
     * snapshot's centre. For example, a snapshot at x 100 with width 200 has its centre x at 200.
     */
    private fun onTouchedMoved(x: Float, y: Float) {
        dragView?.let {
            it.x = it.x + x
            it.y = it.y + y
            val centerX = it.x + it.width / 2
            val centerY = it.y + it.height / 2
            hoveredView = collageViews.firstOrNull { collageItem ->
                collageItem.rectF.contains(centerX, centerY)
            }
            // The dashed indicator is created once and then only resized and moved to the hovered
            // item's content rect. Hovering the selected item or empty space removes it.
            if (hoveredView != null && hoveredView != selectedView) {
                if (indicatorView == null) {
                    indicatorView = DashedBorderView(context, null, 0).apply {
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        setImageResource(R.drawable.ic_swape_indicator)
                    }
                    addView(indicatorView)
                }
                hoveredView!!.contentRectF.let { rect ->
                    indicatorView?.apply {
                        this.layoutParams = LayoutParams(
                            rect.width().toInt(), rect.height().toInt()
                        )
                        this.x = rect.left
                        this.y = rect.top
                        this.cornerRadius = hoveredView?.cornerRadius ?: 0f
                    }
                }
            } else {
                hoveredView = null
                indicatorView?.let { removeView(it) }
                indicatorView = null
            }
        }
    }

    /**
     * Each item view gets the transform whose collageItemId matches its itemId, or null when none
     * matches. If several match, the first one is used.
     */
    fun setTransforms(transforms: List<CollageItemTransform>) {
        collageViews.forEach { collageView ->
            collageView.setTransform(transforms.firstOrNull {
                it.collageItemId == collageView.itemId
            })
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // When a layout pass is still pending, the views are placed after that pass, using the w
        // and h captured here. The listener removes itself so it runs only once.
        if (isLaidOut && !isLayoutRequested) {
            updateCollageSize(w, h)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    removeOnLayoutChangeListener(this)
                    updateCollageSize(w, h)
                }
            })
        }

    }

    /**
     * Places every item view for the new size and then clears any selection, because the old edge
     * bindings no longer match.
     */
    private fun updateCollageSize(w: Int, h: Int) {
        collageViews.forEach { collageView ->
            collageView.layoutFromItem(w, h)
        }
        disableTouchAndNotify()
    }

    /**
     * The output scale is the smaller of the two ratios between the target and the view. A
     * 500×1000 view with a 1080×1920 ratio gives min(2.16, 1.92) = 1.92, so the bitmap is
     * 960×1920.
     */
    suspend fun renderToBitmap(
        ratio: AspectRatio, background: Background2
    ):
            Bitmap {
        val scale = min(ratio.width / width.toFloat(), ratio.height / height.toFloat())

        val canvasView = this
        val bitmap = createBitmap(
            (canvasView.width * scale).toInt(), (canvasView.height * scale).toInt()
        )

        Canvas(bitmap).let { canvas ->
            when (background) {
                is ColorBackground -> canvas.drawColor(background.color.toColorInt())
                is ImageBackground -> {
                    val backgroundBitmap = BitmapLoader.loadBitmap(
                        context,
                        background.image.getResizePath(
                            bitmap.width, bitmap.height
                        ).toUri()
                    )
                    // When loading fails, the image background is left unpainted in the new
                    // bitmap.
                    if (backgroundBitmap != null) {
                        val width = canvas.width
                        val height = canvas.height
                        val bitmapWidth = backgroundBitmap.width
                        val bitmapHeight = backgroundBitmap.height

                        val scaleX = width.toFloat() / bitmapWidth
                        val scaleY = height.toFloat() / bitmapHeight
                        // Centre-crop: the larger scale fills the bitmap and the overflow is
                        // centred. A 1000×1000 image on 960×1920 gives scale max(0.96, 1.92) =
                        // 1.92 and dx = (960 − 1920) / 2 = −480.
                        val scale = maxOf(scaleX, scaleY)

                        val dx = (width - bitmapWidth * scale) / 2
                        val dy = (height - bitmapHeight * scale) / 2


                        val matrix = Matrix().apply {
                            setScale(scale, scale)
                            postTranslate(dx, dy)
                        }

                        canvas.drawBitmap(backgroundBitmap, matrix, null)
                    }
                }

                NoBackground -> canvas.drawColor(Color.WHITE)

            }
            // This uses the outer view-to-bitmap scale, not the background's crop scale, which is
            // local to the block above.
            collageViews.forEach {
                it.drawCropped(canvas, scale)
            }

        }
        return bitmap
    }

    /**
     * Recomputed on every access from the current children. Only CollageItemView children are
     * kept, in child order, so the background, edge, drag and indicator views are excluded.
     */
    private val collageViews: List<CollageItemView>
        get() {
            return children
                .mapNotNull { it as? CollageItemView }
                .toList()
        }
}

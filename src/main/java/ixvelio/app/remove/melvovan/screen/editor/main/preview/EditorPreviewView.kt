/*
 * Shows the editor's stack of layer views and lets the user move, scale and rotate a layer by
 * touch. One LayerTouchListener on the touch view feeds the lambdas built in init: one snapshots
 * the touched layer's transform, one applies each DragDelta and moves the bounder and floating
 * menu along, and one puts the layer back to the snapshot and reports the final transform through
 * onTransformListener. addLayer and updateLayer create or refresh layer views keyed by their layer
 * id, which findTransformInfo, updateLayerTransform and selection by id depend on. The selected
 * layer is the listener's view, drawn with the bounder and object menu; resetSelection and
 * runLayerSelect clear or change it.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.preview

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.support.v4.media.session.b_2
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams

import extensions.setOnClickDebounced

import databinding.PreviewBinding

import app.work.util.DimensionUtils

import geometry.getCenter

import gesture.DragDelta
import gesture.LayerMenuAction
import gesture.LayerTapListener
import gesture.LayerTouchListener

import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

import app.editor.menu.LayerItem

import layers.TextLayerView
import layers.ImageLayerView

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerLayout

import app.layer.preview.LayerView
import app.layer.preview.LayerWrapperView

class EditorPreviewView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Child index that runLayerSelect reads as "no selection": it clears the listener's view
         * and hides the bounder instead of selecting child 0.
         */
        const val NO_INDEX = 0
    }

    /**
     * The binding is inflated into this frame, so the layer container, touch view, bounder, guides
     * and menu are all its children.
     */
    val binding = PreviewBinding.inflate(LayoutInflater.from(context), this)

    internal lateinit var multiTouchListener: LayerTouchListener
    val layerContainerView: LayerLayout get() = binding.layerContainer
    private val bounderView: View get() = binding.viewBounder
    private val objectMenuView: View get() = binding.menuContainer

    val backgroundId: Int get() = layerContainerView.backgroundView.id
    /**
     * Read through findTransformInfo on every access, so it gives the background's current
     * transform, including changes made mid-gesture.
     */
    val backgroundTransformInfo: LayerTransformInfo
        get() = findTransformInfo(layerContainerView.backgroundView.id)!!

    /**
     * Called once per gesture that moved a layer, with the end transform; by then the view has
     * been set back to its start transform, so it stays there unless the listener applies the end
     * value, for example through updateLayerTransform.
     */
    var onTransformListener: ((layerId: Int, info: LayerTransformInfo) -> Unit)? = null
    var onSingTapListener: ((view: View?, isContentTouched: Boolean) -> Unit)? = null
    var onDoubleTapListener: ((view: View?) -> Unit)? = null

    var deleteCallback : ((Int?) -> Unit)? = null
    var editCallback : ((Int?) -> Unit)? = null
    var moreCallback : ((View, Int?) -> Unit)? = null

    init {
        // State shared between the touch callbacks of one gesture
        var startView: View? = null
        // The layer whose end transform is reported: the view the tap listener gave, if any, else
        // the view the gesture started on.
        var lastView: View? = null
        var touchedView: View? = null
        var startTransform: LayerTransformInfo? = null
        // Set by every move step and cleared at the end, so a gesture with no movement neither
        // shows the menu nor reports a transform.
        var isTransformed = false

        multiTouchListener = LayerTouchListener(
            context,
            null,
            LayerTapListener(this) { view ->
                touchedView = view
            },
            { view ->
                touchedView = null
                // Snapshot taken before any delta is applied; touchedView is cleared here so only
                // a view reported after this point can replace startView.
                startView = view
                startTransform = findTransformInfo(view.id)
            },
            { view, delta ->
                isTransformed = true
                lastView = touchedView ?: startView
                applyDelta(view, delta)
                // Redrawn on every step so the bounder and menu follow the layer as it moves.
                updateBorderAndMenuViewPosition(view)
            },
            { view ->
                if (isTransformed) {
                    isTransformed = false
                    showObjectMenu(view)
                    // The whole gesture is one change: the layer goes back to its start snapshot
                    // and the listener moves it to where the gesture left it, so that change
                    // knows both places.
                    val start = startTransform
                    val layer = lastView as? LayerView
                    val end = layer?.transformInfo
                    if (start != null && end != null) {
                        layer.setTransform(start)
                        onTransformListener?.invoke(layer.view.id, end)
                    }
                }
                // Guides are hidden at the end of every gesture, moved or not.
                hideGuides()
            },
        )

        // Gestures reach the layers only through this touch view; setTemplateClickable detaches
        // and reattaches the same listener.
        binding.touchView.setOnTouchListener(multiTouchListener)

        // The preview starts with no layer selected, no menu and no guides.
        resetSelection()
    }

    /**
     * Moves, scales and turns the layer [view] by one gesture step: the move is in preview pixels,
     * so it is turned into fractions of the preview's size. A disabled (locked) layer stays put.
     */
    private fun applyDelta(view: View, delta: DragDelta) {
        // Example: in a 1080 by 1920 preview, dx = 54 moves centerX by 0.05, and a scaleDelta of
        // 1.1 turns scale 2 into 2.2 on both axes, so the aspect ratio is kept. A zero size
        // returns early to avoid dividing by it.
        val layer = view as? LayerView ?: return
        if (!view.isEnabled || width == 0 || height == 0) return
        val info = layer.transformInfo
        layer.setTransform(
            info.copy(
                centerX = info.centerX + delta.dx / width,
                centerY = info.centerY + delta.dy / height,
                scaleX = info.scaleX * delta.scaleDelta,
                scaleY = info.scaleY * delta.scaleDelta,
                rotation = info.rotation + delta.angleDelta,
            )
        )
    }

    /**
     * Clears isSelected on every child of the layer container and the listener's view, then hides
     * the menu, bounder and guides.
     */
    fun resetSelection() {
        layerContainerView.forEach {
            it.isSelected = false
        }

        multiTouchListener.view = null
        hideMenus()
        hideGuides()
    }

    fun findTransformInfo(layerId: Int): LayerTransformInfo? {
        // Searches only inside the layer container; an unknown id, or a child that is not a
        // LayerView, gives null.
        return (layerContainerView.findViewById<View>(layerId) as? LayerView)?.transformInfo
    }

    fun hideGuides() {
        // isInvisible keeps the guides in the layout while hiding them.
        binding.horizontalEndGuide.isInvisible = true
        binding.horizontalGuide.isInvisible = true
        binding.horizontalStartGuide.isInvisible = true
        binding.verticalBottomGuide.isInvisible = true
        binding.verticalGuide.isInvisible = true
        binding.verticalTopGuide.isInvisible = true
        binding.rotationGuide.isInvisible = true
    }

    fun hideMenus() {
        objectMenuView.isInvisible = true
        bounderView.isGone = true
    }

    fun showBounder(view: View) {
        // A wrapper is sized and placed by its inner mainView, not by the wrapper itself.
        val targetView = (view as? LayerWrapperView)?.run { mainView } ?: view

        val margin = DimensionUtils.dpToPx(8F)
        // Scale is taken as an absolute value so a mirrored layer still gets a positive size; for
        // example, width 200 with scaleX -1.5 and a margin of 24 gives 324.
        val viewWidth = targetView.run { width * abs(scaleX) + margin }
        val viewHeight = targetView.run { height * abs(scaleY) + margin }

        bounderView.updateLayoutParams {
            width = viewWidth.toInt()
            height = viewHeight.toInt()
        }

        // The frame is centred on the layer's center and given the layer's rotation, so it wraps
        // the layer even when turned.
        bounderView.x = targetView.getCenter().x - viewWidth / 2
        bounderView.y = targetView.getCenter().y - viewHeight / 2
        bounderView.rotation = targetView.rotation

        bounderView.isGone = false

        binding.bounder.isTextMode = view is TextLayerView
        // Enabled layers get a blue frame and disabled ones a gray frame; text layers also switch
        // the bounder to text mode.
        val boundColor = if (view.isEnabled) R.color.blue else R.color.gray
        binding.bounder.setColor(ContextCompat.getColor(context, boundColor))
        binding.bounder.invalidate()
    }

    fun showObjectMenu(view: View) {
        val isBG = view == layerContainerView.backgroundView
        // The background and disabled layers get no menu.
        if (isBG || !view.isEnabled) {
            objectMenuView.isGone = true
        } else {
            val targetView = (view as? LayerWrapperView)?.run { mainView } ?: view

            targetView.apply {
                val matrix = Matrix()
                val centerX = getCenter().x
                val centerY = getCenter().y
                val width = width * abs(scaleX)
                val height = height * abs(scaleY)
                val left = centerX - width / 2f
                val top = centerY - height / 2f
                val right = left + width
                val bottom = top + height
                // The four corners of the scaled, unrotated box as x, y pairs, so odd indices hold
                // the Y values.
                val ps = floatArrayOf(left, top, right, top, right, bottom, left, bottom)

                // Rotating the corners about the center gives their on-screen place, so the
                // smallest Y is the top of the turned layer.
                matrix.postRotate(rotation, centerX, centerY)
                matrix.mapPoints(ps)
                val ysValue = ArrayList<Float>()
                ps.forEachIndexed { index, fl ->
                    val isYValue = index % 2 != 0
                    if (isYValue) {
                        ysValue.add(fl)
                    }
                }

                // Calc the minimum Y value to avoid dialog item overlap to view
                val minConrY = ysValue.min()

                var xPos =
                    minOf(this@EditorPreviewView.width - objectMenuView.width - 12F, centerX - objectMenuView.width / 2f)
                // The menu sits 30 px above the layer's top; if that falls above 12 px it is
                // pinned at 12 and may overlap the layer.
                var yPos = minConrY - objectMenuView.height - 30F

                xPos = maxOf(xPos, 12F)
                yPos = maxOf(12F, yPos)

                val menuPos = PointF(xPos, yPos)

                objectMenuView.x = menuPos.x
                objectMenuView.y = menuPos.y
                objectMenuView.isGone = false

                // The edit button is shown only for text layers.
                binding.menuEdit.isGone = view !is TextLayerView


                // The click listeners are bound again on each call, so each button acts on the
                // view just shown, with its own action code.
                setOnClickDebounced(binding.menuDelete, LayerMenuAction(this@EditorPreviewView, view, 0))
                setOnClickDebounced(binding.menuMore, LayerMenuAction(this@EditorPreviewView, view, 1))
                setOnClickDebounced(binding.menuEdit, LayerMenuAction(this@EditorPreviewView, view, 2))
            }
        }
    }

    private fun updateBorderAndMenuViewPosition(view: View) {
        showBounder(view)
        showObjectMenu(view)
    }

    /**
     * The background is not added as a view; its existing view gets the new data. Image and text
     * layers become new full-size children whose view id is the layer id.
     */
    fun addLayer(layerItem: LayerItem) {
        layerContainerView.apply {
            when (layerItem) {
                is EditorMenuBackgroundItem -> {
                    backgroundView.setData(layerItem)
                }

                is EditorMenuImageItem -> {
                    val image = ImageLayerView(context, null, 0)
                    addView(image)
                    image.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    image.id = layerItem.layerId

                    image.setData(layerItem)
                }

                is EditorMenuTextItem -> {
                    // Text layers get textItem set before being added, then their data after the
                    // id is set.
                    val color = TextLayerView(context, null, 0).apply {
                        textItem = (menuItem as EditorMenuTextItem?)?.textItem
                    }
                    addView(color)
                    color.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    color.id = layerItem.layerId
                    color.setData(layerItem)
                }
            }
        }
    }

    /**
     * Finds the existing view by layer id; a missing image layer is skipped without error.
     */
    fun updateLayer(newItem: LayerItem) {
        layerContainerView.apply {
            when (newItem) {
                is EditorMenuBackgroundItem -> {
                    backgroundView.setData(newItem)
                }

                is EditorMenuImageItem -> {
                    (findViewById<View>(newItem.layerId) as? ImageLayerView)?.setData(newItem)
                }

                is EditorMenuTextItem -> {
                    findViewById<View>(newItem.layerId).also {
                        (it as TextLayerView).setData(newItem)
                    }
                }
            }
        }
    }

    fun updateLayerTransform(id: Int, item: LayerTransformInfo) {
        (layerContainerView.findViewById<View>(id) as? LayerView)?.setTransform(item)
        // After the transform is applied, the launched coroutine yields once, then selects the
        // layer by id so the bounder and menu use the new transform.
        b_2.C(this).launch {
            yield()
            runLayerSelectById(id)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // After a resize, waits 1 ms and then selects the child at index 1.
        b_2.C(this).launch {
            delay(1)
            runLayerSelect(1)
        }
    }

    private fun runLayerSelectById(id: Int) {
        // An unknown id gives index -1; getChildAt then returns null and runLayerSelect returns.
        val index = layerContainerView.indexOfChild(layerContainerView.findViewById(id))
        runLayerSelect(index)
    }

    private fun runLayerSelect(id: Int) {
        if (id == NO_INDEX) {
            multiTouchListener.view = null
            bounderView.isGone = true

            return
        }

        if (layerContainerView.getChildAt(id) == null) return

        // Selecting the child that is already selected does nothing, so its bounder and menu are
        // not redrawn.
        val isNeedSelect = layerContainerView.indexOfChild(multiTouchListener.view) != id
        if (isNeedSelect) {
            multiTouchListener.run {
                view = layerContainerView.getChildAt(id)
            }

            val view = layerContainerView.getChildAt(id)
            showObjectMenu(view)
            showBounder(view)
        }
    }


    /**
     * With false, the touch view loses its listener and gestures stop; with true, the same
     * listener instance comes back.
     */
    fun setTemplateClickable(value : Boolean){
        if (value) {
            binding.touchView.setOnTouchListener(multiTouchListener)
        } else {
            binding.touchView.setOnTouchListener(null)
        }
    }
}

package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import analytics.Analytics
import app.editor.menu.LayerItem
import app.editor.menu.copyWith
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo

/**
 * The transform sub menu of a layer: flips it horizontally or vertically, turns it by 90 degrees
 * or puts back the transform it had when the menu opened. Every change goes to the callback with
 * the layer id and the new transform.
 */
class EditorSubMenuTransformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The views the code reaches: the scroller of the transform buttons. */
    class Binding(val scrollView: NestedScrollView)

    val binding: Binding

    /** The layer as it is now, with every change applied. */
    lateinit var item: LayerItem
        private set

    /** The layer as it was when the menu opened; reset goes back to it. */
    lateinit var inputItem: LayerItem

    /** The transform kept while the menu's changes are undone, so they can come back. */
    var savedTransform: LayerTransformInfo = LayerTransformInfo()

    private var callback: ((Int, LayerTransformInfo) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_transform, this, true)
        binding = Binding(ViewCompat.requireViewById(this, R.id.scroller))

        ViewCompat.requireViewById<View>(this, R.id.flip_horizontal).setOnClickListener {
            val info = item.transformInfo
            // After a quarter turn the layer's axes are swapped on screen, so a horizontal
            // flip negates scaleY rather than scaleX.
            val transform = if (isQuarterTurn(info.rotation)) {
                info.copy(scaleY = -info.scaleY)
            } else {
                info.copy(scaleX = -info.scaleX)
            }
            applyItem(this, item.copyWith(transformInfo = transform) ?: item)
            Analytics.get().logEvent("SNAP_BG_LAYER_EDITOR_TRANSFORM_CLICK_HORIZONTAL", Bundle())
        }
        ViewCompat.requireViewById<View>(this, R.id.flip_vertical).setOnClickListener {
            val info = item.transformInfo
            // This mirrors the horizontal rule: scaleY is negated off a quarter turn and
            // scaleX on one.
            val transform = if (!isQuarterTurn(info.rotation)) {
                info.copy(scaleY = -info.scaleY)
            } else {
                info.copy(scaleX = -info.scaleX)
            }
            applyItem(this, item.copyWith(transformInfo = transform) ?: item)
            Analytics.get().logEvent("SNAP_BG_LAYER_EDITOR_TRANSFORM_CLICK_VERTICAL", Bundle())
        }
        ViewCompat.requireViewById<View>(this, R.id.rotate).setOnClickListener {
            // Each tap adds 90 with no wrap, so four taps from 0 give 360, not 0.
            val degrees = item.transformInfo.rotation + 90
            applyItem(this, item.copyWith(transformInfo = item.transformInfo.copy(rotation = degrees)) ?: item)
            Analytics.get().logEvent("SNAP_BG_LAYER_EDITOR_TRANSFORM_CLICK_90DEG", Bundle())
        }
        // Reset applies the unedited input item.
        ViewCompat.requireViewById<View>(this, R.id.btn_reset).setOnClickListener { applyItem(this, inputItem) }
    }

    /** Opens the menu for [menuItem], whose transform is the one reset returns to. */
    fun setItem(menuItem: LayerItem) {
        inputItem = menuItem
        item = menuItem
        savedTransform = menuItem.transformInfo
    }

    fun setCallback(callback: (Int, LayerTransformInfo) -> Unit) {
        this.callback = callback
    }

    fun setDoneClickListener(listener: () -> Unit) {
        ViewCompat.requireViewById<View>(this, R.id.btn_done).setOnClickListener { listener() }
    }

    companion object {
        /** True for 90 and 270 degrees (and the same turns plus whole circles, or negative). */
        @JvmStatic
        fun isQuarterTurn(rotation: Float): Boolean = Math.floorMod(Math.round(rotation), 180) == 90

        /** Makes [item] the menu's layer and hands its transform to the callback. */
        @JvmStatic
        fun applyItem(view: EditorSubMenuTransformView, item: LayerItem) {
            view.item = item
            view.callback?.invoke(item.layerId, item.transformInfo)
        }
    }
}

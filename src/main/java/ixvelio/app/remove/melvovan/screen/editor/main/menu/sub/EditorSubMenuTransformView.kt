package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import app.editor.menu.LayerItem
import app.ui.lambdas.TransformClickHandler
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

    /** The views the code reaches: the scroller of the transform buttons and the enable switch. */
    class Binding(val scrollView: NestedScrollView, val enableSwitch: EnableSwitch)

    /** The switch that turns the layer's transform on and off. */
    class EnableSwitch(val switchView: View)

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
        binding = Binding(
            ViewCompat.requireViewById(this, R.id.scroller),
            EnableSwitch(ViewCompat.requireViewById(this, R.id.enable_switch)),
        )

        // The flips, the turn, reset and the switch, in TransformClickHandler's kind order.
        listOf(R.id.flip_horizontal, R.id.flip_vertical, R.id.rotate, R.id.btn_reset, R.id.enable_switch)
            .forEachIndexed { kind, id ->
                val handler = TransformClickHandler(this, kind)
                ViewCompat.requireViewById<View>(this, id).setOnClickListener { handler(it) }
            }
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

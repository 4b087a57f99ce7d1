/*
 * Shows the adjustment sub-menu for one layer: an Epoxy list of adjustments, a slider for the
 * selected one, and a top bar with reset, an on/off switch and done. Picking an entry loads its
 * value and range into the slider. A user's slider move writes into that entry and redraws the
 * layer's preview view directly, while the slider change listeners send the full list to
 * adjustListener. Turning the switch off keeps a snapshot and sends an empty list; turning it on
 * writes the snapshot back. setItem must run first, since originMenuItem is lateinit.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import app.editor.menu.LayerItem
import app.layer.preview.LayerWrapperView
import extensions.setOnClickDebounced

import com.airbnb.epoxy.EpoxyRecyclerView

import ixvelio.app.remove.databinding.SubMenuTopBarBinding

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.slider.SnapSlider
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust

class EditorSubmenuAdjustView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs, 0) {

    private val controller = AdjustMenuEpoxyController(context)
    private val sliderView: SnapSlider
    private val topBar: SubMenuTopBarBinding

    private lateinit var originMenuItem: LayerItem
    /**
     * This holds the snapshot taken when the switch is turned off, which is written back when it
     * is turned on.
     */
    private var initialAdjusts: List<LayerAdjust>? = emptyList()

    var adjustListener: AdjustListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_adjust, this)

        val menuView = requireChild<EpoxyRecyclerView>(R.id.menu)
        // The scroller is only checked to exist and is not kept.
        requireChild<NestedScrollView>(R.id.scroller)
        val slider = requireChild<SnapSlider>(R.id.slider)
        val topView = SubMenuTopBarBinding.bind(requireChild<View>(R.id.view_top))

        sliderView = slider
        topBar = topView

        val title = context.getString(R.string.editor_tool_adjust)
        topView.title.text = title

        controller.callbacks = { bindSliderItem(it) }
        menuView.setController(controller)
        menuView.setItemSpacingDp(8)
        slider.sliderChangeListeners.add { _, _, _ -> applyAdjusts() }
        slider.valueListeners.add { _, value, fromUser ->
            if (fromUser) {
                controller.selectedItem?.updateValue(value)
                adjustListener?.let {
                    originMenuItem.let { item ->
                        val adjusts = getCurrentAdjustState()
                        // Show the adjustments on the layer in the preview, whose view carries
                        // the layer's id
                        val layerView = rootView.findViewById<View>(item.layerId)
                        if (layerView is LayerWrapperView) {
                            layerView.setFilter(adjusts)
                        }
                    }
                }
            }
        }
        // Reloads the layer item's stored adjustments, which drops any unsaved slider edits.
        topView.resetButton?.setOnClickDebounced { setItem(originMenuItem) }
        topView.outlineSwitch.setOnClickDebounced {
            if (topView.outlineSwitch.isChecked) {
                restoreAdjusts()
            } else {
                saveAdjusts()
            }
        }
    }

    // Fails like a view binding when the inflated layout lacks a required child
    private fun <T : View> requireChild(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * Returns one entry per menu item in list order, defaults included, so the list always covers
     * every item.
     */
    private fun getCurrentAdjustState(): List<LayerAdjust> {
        return controller.items
            .map { LayerAdjust(it.id, it.value) }
    }

    /**
     * Ids with no matching item are skipped, and a null list changes nothing.
     */
    private fun setAdjusts(adjusts: List<LayerAdjust>?) {
        adjusts?.forEach { adjust ->
            controller.items
                .find { it.id == adjust.id }
                ?.updateValue(adjust.value)
        }
    }

    /**
     * Sends an empty list so the layer shows no adjustments, while the values stay in the menu.
     */
    private fun saveAdjusts() {
        initialAdjusts = getCurrentAdjustState()

        adjustListener?.let {
            originMenuItem.let { item ->
                it.applyAdjustments(item, emptyList())
            }
        }
    }

    private fun restoreAdjusts() {
        topBar.outlineSwitch.isChecked = true
        setAdjusts(initialAdjusts)
        applyAdjusts()
    }

    fun applyAdjusts() {
        adjustListener?.let {
            originMenuItem.let { item ->
                val adjusts = getCurrentAdjustState()
                it.applyAdjustments(item, adjusts)
            }
        }
    }

    fun bindSliderItem(item: FilterItem) {
        // Reset first
        sliderView.apply {
            // valueFrom is lowered before value is assigned, so the new value is not held to the
            // previous item's lower bound. For example, a value of 37.6 with range -100..100 is
            // cut to 37 and stays 37.
            valueFrom = -100f
            value = item.value
                .toInt()
                .toFloat()
                .coerceIn(item.valueFrom, item.valueTo)

            setLabelFormatter(item.labelFormat)

            // Update min and max
            valueFrom = item.valueFrom
            valueTo = item.valueTo
        }
    }

    private fun setItemSelected(item: FilterItem) {
        controller.selectedItem = item
        bindSliderItem(item)
    }

    fun setItem(menuItem: LayerItem) {
        originMenuItem = menuItem
        topBar.outlineSwitch.isChecked = true

        // Reset first
        controller.items.forEach {
            it.updateValue(it.defaultValue)
        }

        // This throws if items is empty, and selecting here already binds the slider to the reset
        // default.
        setItemSelected(controller.items.first())

        val adjusts = menuItem.adjusts.takeIf { !it.isNullOrEmpty() }
        setAdjusts(adjusts)

        // The first item is selected again so the slider shows the value just loaded from the
        // layer item.
        setItemSelected(controller.items.first())
    }

    fun setDoneClickListener(callback: (View) -> Unit) {
        topBar.doneButton.setOnClickDebounced {
            adjustListener?.applyAdjustments(
                originMenuItem,
                if (topBar.outlineSwitch.isChecked) getCurrentAdjustState() else emptyList()
            )
            callback.invoke(it)
        }
    }

}

/*
 * Pairs an Epoxy list of adjustment items with a slider that edits the selected item. Choosing an
 * item in the list makes it selected and loads the slider with that item's value, default and
 * range. Moving the slider writes progress into the selected item and reports all items to the
 * listener. State can be read out as a selected key plus a key-to-value map and applied back.
 * Slider moves are ignored until setAdjusts or applyAdjustState has selected an item.
 */
package ixvelio.app.remove.screen.editor.adjustment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import app.remove.adapter.DelegateAdapter
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.slider.SnapSlider

class AdjustMenuView : ConstraintLayout {

    private val controller: AdjustMenuEpoxyController
    private val binding: DelegateAdapter

    var adjustListener: AdjustListener? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_editor_adjust_menu, this)
        // Inflation fails fast with a NullPointerException naming the resource when the menu or
        // slider is absent from the layout.
        val menuView = com.bumptech.glide.d_2.o(R.id.menu, this) as EpoxyRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.menu))
        val slider = com.bumptech.glide.d_2.o(R.id.slider, this) as SnapSlider?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.slider))
        binding = DelegateAdapter(this, menuView, slider)
        controller = AdjustMenuEpoxyController(context).apply { 
            callbacks = { adjustItem -> setItemSelected(adjustItem) }
        }
        menuView.apply {
            setController(controller)
            setItemSpacingDp(8)
        }
        // Each slider change is written into the selected item only; with nothing selected it is
        // dropped and no report is sent.
        slider.sliderListeners.add {
            controller.selectedItem?.let { adjust -> 
                adjust.setProgress(it)
                adjustListener?.onAdjustsChanged(controller.items)
            }
        }
        slider.multiSliderListeners.add {
            adjustListener?.onAdjustsChanged(controller.items)
        }
        // On release the selected item is reported, which the editor records as an adjust edit.
        slider.multiSliderListeners.add { controller.selectedItem?.let { adjustListener?.onAdjustItemChanged(it) } }
    }

    private fun setItemSelected(adjust: AdjustItem) {
        controller.selectedItem = adjust
        bindSliderValue(adjust)
    }

    val adjust: List<AdjustItem> get() = controller.items

    val adjustState: AdjustmentSet
        get() {
            val id = controller.selectedItem?.key ?: ""
            val state = controller.items.associate { adjustSlider -> adjustSlider.key to adjustSlider.value }
            return AdjustmentSet(id, state)
        }

    /**
     * With null, every item returns to its default value and the first item becomes selected.
     * Otherwise only keys found in both the set and the items are applied, and other items keep
     * their values. The selection moves only if the saved key is found. The listener is notified
     * in both cases.
     */
    fun applyAdjustState(adjustmentSet: AdjustmentSet?) {
        val controller = controller
        if (adjustmentSet == null) {
            controller.items.forEach { adjustItem ->
                adjustItem.setProgress(adjustItem.defaultValue)
            }
            controller.items.firstOrNull()?.let { setItemSelected(it) }
        } else {
            adjustmentSet.values.forEach { adjust ->
                val adjustItem = com.bumptech.glide.f_2.H(adjust.key, controller.items) ?: return@forEach
                adjustItem.setProgress(adjust.value.toFloat())
            }
            com.bumptech.glide.f_2.H(adjustmentSet.selectedKey, controller.items)?.let { setItemSelected(it) }
        }
        adjustListener?.onAdjustsChanged(controller.items)
    }

    fun bindSliderValue(adjust: AdjustItem) {
        binding.delegate.run {
            valueFrom = -100f
            this.value = adjust.value
            this.defaultValue = adjust.defaultValue
            valueFrom = adjust.minValue
            valueTo = adjust.maxValue
        }
    }

    fun setAdjusts(items: List<AdjustItem>) {
        controller.items = items
        items.firstOrNull()?.let { setItemSelected(it) }
    }
}

/*
 * Recycler view whose setters only forward to a CropMenuEpoxyController, where each property
 * change rebuilds the list.
 */
package ixvelio.app.remove.screen.crop

import android.content.Context
import android.util.AttributeSet

import com.airbnb.epoxy.EpoxyRecyclerView

class CropMenuView(context: Context, attrs: AttributeSet?) : EpoxyRecyclerView(context, attrs, 0) {
    private val cropEpoxyController by lazy { CropMenuEpoxyController(context) }

    init {
        // Spacing of 8 dp between items; the lazy controller is created on its first access, in
        // setController below.
        setItemSpacingDp(8)
        setController(cropEpoxyController)
    }

    fun setCropListener(listener: CropListener) {
        cropEpoxyController.listener = { listener.onSelectedRatio(it) }
    }

    fun setCropOptions(items: List<CropItem>) {
        cropEpoxyController.ratios = items
    }

    fun setSelectedCrop(item: CropItem) {
        cropEpoxyController.selectedRatio = item
    }
}

/*
 * Builds one model per FilterItem, showing the source's icon and localized title and marking the
 * item equal to selectedItem. A click toggles selectedItem and passes the resulting selection,
 * possibly null, to callback.
 */
package ixvelio.app.remove.norvitra.screen.editor.preview.adjust

import android.content.Context

import com.airbnb.epoxy.EpoxyController

class AdjustMenuEpoxyController(
    val context: Context,
    private val callback: (FilterItem?) -> Unit
) : EpoxyController() {
    var items: List<FilterItem> by PropertyDelegate(this, 0)
    var selectedItem: FilterItem? by PropertyDelegate(this, 1)

    private fun onItemClickListener(filterItem: FilterItem?) {
        // For example, clicking the selected item gives null, and clicking any other item selects
        // it.
        selectedItem = if (filterItem == selectedItem) {
            null
        } else {
            filterItem
        }
        callback.invoke(selectedItem)
    }

    override fun buildModels() {
        for (item in items) {
            val iconText = context.getString(item.source.titleRes)
            AdjustItemModel_()
                .id("$item")
                .icon(item.source.iconRes)
                .title(iconText)
                .itemSelected(selectedItem == item)
                .clickListener { onItemClickListener(item) }.addTo(this)
        }
    }

    /**
     * Passing null always leaves selectedItem null, and the callback fires with null even when
     * nothing was selected.
     */
    fun clearCurrentSelected() {
        onItemClickListener(null)
    }
}

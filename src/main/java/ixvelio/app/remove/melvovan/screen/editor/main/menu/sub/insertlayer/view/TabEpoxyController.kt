/*
 * Keeps the tab list, the selected tab and a tap callback, and asks Epoxy to rebuild the models
 * when the list or the selection changes. Each model is keyed by its tab's name and compares equal
 * only when both the tab and the selected flag match. Because of this, a selection change rebinds
 * only the labels whose highlight changed.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R

/**
 * The tab bar of the insert-layer sheet: one label per tab, the selected one highlighted. A tap
 * selects the tab and hands it to the callback.
 */
class TabEpoxyController : EpoxyController() {

    private var items: List<InsertLayerTab> = emptyList()
    private var selectedItem: InsertLayerTab? = null
    /**
     * Not read while building models, so setting it needs no rebuild; it is only looked up when a
     * tab is tapped.
     */
    private var callback: ((InsertLayerTab) -> Unit)? = null

    fun setItems(items: List<InsertLayerTab>) {
        this.items = items
        // requestModelBuild schedules a rebuild, so buildModels runs later rather than inside this
        // call.
        requestModelBuild()
    }

    fun setSelectedItem(item: InsertLayerTab?) {
        selectedItem = item
        requestModelBuild()
    }

    fun setCallback(callback: ((InsertLayerTab) -> Unit)?) {
        this.callback = callback
    }

    override fun buildModels() {
        items.forEach { tab ->
            TabItemModel(tab, tab == selectedItem) {
                // Tapping the selected tab again changes nothing.
                if (selectedItem != tab) {
                    // The selection is stored before the callback runs, so a setSelectedItem call
                    // made inside the callback overrides it.
                    setSelectedItem(tab)
                    callback?.invoke(tab)
                }
            }.id(tab.name).addTo(this)
        }
    }

    /** One tab label (layout custom_tab_layout). */
    private class TabItemModel(
        val tab: InsertLayerTab,
        val selected: Boolean,
        val onClick: () -> Unit,
    ) : EpoxyModel<View>() {

        override fun getDefaultLayout(): Int = R.layout.custom_tab_layout

        override fun bind(view: View) {
            val label = view as TextView
            label.setText(
                when (tab) {
                    InsertLayerTab.GALLERY -> R.string.insert_layer_tab_gallery
                    InsertLayerTab.COLLECTION -> R.string.insert_layer_tab_collection
                    InsertLayerTab.GRAPHIC -> R.string.insert_layer_tab_graphic
                    InsertLayerTab.STOCK -> R.string.insert_layer_tab_stock
                }
            )
            // The colour depends only on the selected flag captured when the model was built, so
            // the highlight moves through a rebuild, not on the tap itself.
            label.setTextColor(label.context.getColor(if (selected) R.color.purple else R.color.black_60_alpha))
            label.setOnClickListener { onClick() }
        }

        override fun unbind(view: View) {
            // Drops the listener so that a recycled view cannot call the click lambda of an
            // outdated model.
            view.setOnClickListener(null)
        }

        /**
         * onClick is left out of the comparison because a fresh lambda is built on every pass;
         * otherwise no model would ever compare equal.
         */
        override fun equals(other: Any?): Boolean =
            other is TabItemModel && super.equals(other) && tab == other.tab && selected == other.selected

        /**
         * Uses the same fields as equals, so equal models always hash alike.
         */
        override fun hashCode(): Int = (super.hashCode() * 31 + tab.hashCode()) * 31 + if (selected) 1 else 0
    }
}

/*
 * Supplies an Epoxy list of adjustment menu entries. It keeps a fixed list of FilterItem values,
 * built once from AdjustItem, and emits one AdjustMenuItemView model per item, marking the one
 * equal to selectedItem. Changing the selected item or the callback rebuilds the models. A click
 * selects the item first and then passes it to callbacks.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import android.content.Context

import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem

class AdjustMenuEpoxyController(
    val context: Context
): EpoxyController() {

    /**
     * Only init sets this, and the private setter still requests a model build.
     */
    var items: List<FilterItem> = emptyList()
        private set(value) {
            field = value
            requestModelBuild()
        }

    init {
        // The adjustments a layer's preview draws (LayerImageView.setFilter), each at its default
        // value, with the editor's names and icons for them.
        items = AdjustItem.items
            .filter { it.key in LAYER_ADJUST_IDS }
            .map { FilterItem(it.key, it.typeId, it.order, it.minValue, it.maxValue, it.defaultValue) }
    }

    var selectedItem: FilterItem? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var callbacks: ((FilterItem) -> Unit)? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    /**
     * Each model's id comes from item.id, so Epoxy can match rows across rebuilds; row order
     * follows items.
     */
    override fun buildModels() {
        items.forEach { item ->
            AdjustMenuItemViewModel_().apply {
                val title = context.getString(item.titleRes)

                id(item.id)
                icon(item.iconRes)
                title(title)
                itemSelected(selectedItem == item)

                clickListener {_ ->
                    selectedItem = item
                    callbacks?.invoke(item)
                }
            }.let(::add)
        }
    }

    companion object {
        /** The adjustment ids a layer's preview applies. */
        private val LAYER_ADJUST_IDS = setOf("brightness", "contrast", "warmth", "saturation")
    }
}

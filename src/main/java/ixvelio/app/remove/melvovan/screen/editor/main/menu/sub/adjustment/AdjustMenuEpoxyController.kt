package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import android.content.Context

import com.airbnb.epoxy.EpoxyController

class AdjustMenuEpoxyController(
    val context: Context
): EpoxyController() {

    /**
     * Every change to the list, the selection or the callback requests a model rebuild so the
     * highlighted row stays in sync.
     */
    var items: List<FilterItem> = emptyList()
        private set(value) {
            field = value
            requestModelBuild()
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

    override fun buildModels() {
        items.forEach { item ->
            AdjustMenuItemViewModel_().apply {
                val title = context.getString(item.titleRes)

                id(item.id)
                icon(item.iconRes)
                title(title)
                // Uses FilterItem equality, so only the item equal to the current selection is
                // drawn as selected.
                itemSelected(selectedItem == item)

                clickListener {_ ->
                    selectedItem = item
                    callbacks?.invoke(item)
                }
            }.let(::add)
        }
    }
}

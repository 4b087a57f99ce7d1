package dv

import ixvelio.app.remove.network.model.LUTItem

/**
 * Told when a filter option is picked for the selected item, or when its filter is cleared.
 */
interface OptionListener {
    fun onFilterSelected(item: LUTItem)

    fun onClearSelection()
}

package filtermenu

import ixvelio.app.remove.network.model.LUTItem

/**
 * Told when a filter of the filter menu is picked, or when the pick is cleared ("none").
 */
interface FilterMenuListener {
    fun onFilterSelected(item: LUTItem)

    fun onSelectionCleared()
}

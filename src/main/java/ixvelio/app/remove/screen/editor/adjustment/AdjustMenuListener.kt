package ixvelio.app.remove.screen.editor.adjustment

/**
 * Told what happens in an adjust menu: an adjustment picked, the values changed, or an
 * adjustment applied.
 */
interface AdjustMenuListener {
    fun onAdjustItemSelected(adjustItem: AdjustItem)

    fun onItemsChanged(items: List<AdjustItem>)

    fun onAdjustmentApplied(adjustItem: AdjustItem)
}

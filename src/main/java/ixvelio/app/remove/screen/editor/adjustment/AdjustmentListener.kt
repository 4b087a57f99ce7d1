package ixvelio.app.remove.screen.editor.adjustment

/**
 * Told what happens in an adjustment panel: an adjustment picked, the items changed, or an
 * adjustment applied.
 */
interface AdjustmentListener {
    fun onAdjustSelected(adjustItem: AdjustItem)

    fun onItemsChanged(items: List<Any>)

    fun onAdjustApplied(adjustItem: AdjustItem)
}

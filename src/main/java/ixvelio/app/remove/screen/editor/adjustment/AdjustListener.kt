package ixvelio.app.remove.screen.editor.adjustment

/**
 * What the adjust menu reports: the whole list after any value changed, and the item whose slider
 * was released.
 */
interface AdjustListener {
    fun onAdjustsChanged(items: List<AdjustItem>)

    fun onAdjustItemChanged(adjustItem: AdjustItem)
}

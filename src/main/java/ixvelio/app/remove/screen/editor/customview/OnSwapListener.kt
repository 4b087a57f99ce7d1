package ixvelio.app.remove.screen.editor.customview

import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import kt.EditorService

/**
 * What the main editor's bottom menu ([EditorMenuView]) reports to its screen: a tool, filter,
 * template or sticker picked, and the template menu's revert, more and retry actions.
 */
interface OnSwapListener {
    fun onToolSelected(service: EditorService)

    /** Null when the "none" filter was picked. */
    fun onLutSelected(item: LUTItem?)

    fun onApplyTemplate(template: Template)

    fun onAddSticker(sticker: StickerItem)

    fun onRevertTemplate()

    fun onMoreTemplates()

    fun onRetryLoadTemplates()
}

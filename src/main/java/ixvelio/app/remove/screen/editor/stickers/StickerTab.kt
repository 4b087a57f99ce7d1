/*
 * Holds one tab's stickers and icon; the secondary constructor sets resId to -1, so the icon loads
 * from iconUrl.
 */
package ixvelio.app.remove.screen.editor.stickers

import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem

data class StickerTab(val stickers: List<StickerItem>, val iconUrl: String, val resId: Int) {
    constructor(iconUrl: String, stickers: ArrayList<StickerItem>) : this(stickers, iconUrl, -1)
}

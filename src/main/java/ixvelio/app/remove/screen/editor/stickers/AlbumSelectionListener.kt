package ixvelio.app.remove.screen.editor.stickers

import ixvelio.app.remove.R

/**
 * Holds the sticker menu's "recent" tab, under the name R8 gave the holder. The tab has a bundled
 * icon and starts empty; the menu fills its page with the stickers picked most recently.
 */
object AlbumSelectionListener {
    @JvmField
    val recentTab = StickerTab(emptyList(), "", R.drawable.ic_sticker_recent)
}

package ixvelio.app.remove.screen.editor.stickers

import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem

/** Hears the sticker the user tapped in the sticker menu. */
fun interface StickerListener {
    fun onStickerClick(sticker: StickerItem)
}

package ixvelio.app.remove.screen.editor.stickers.pager

/**
 * One sticker of a sticker tab: the address of its picture.
 */
data class StickerItem(@JvmField val url: String) {
    /** What the sticker's bitmap is loaded from; the same as [url]. */
    val source: String
        get() = url
}

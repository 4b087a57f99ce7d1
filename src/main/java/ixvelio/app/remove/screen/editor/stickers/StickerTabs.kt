package ixvelio.app.remove.screen.editor.stickers

/** The sticker tabs the sticker menu shows, in order (the recent tab among them). */
class StickerTabs(val tabs: List<StickerTab>)

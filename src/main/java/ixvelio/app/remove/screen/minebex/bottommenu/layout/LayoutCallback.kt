package ixvelio.app.remove.screen.minebex.bottommenu.layout

/**
 * The template list's callback: a picked template is handed on to the callbacks of [owner], the
 * layout menu holding the list.
 */
class LayoutCallback(val owner: LayoutMenuView) : MineBexLayoutEpoxyController.Callbacks

package ixvelio.app.remove.screen.minebex.bottommenu.layout

/**
 * The ratio list's callback: a picked ratio is handed on to the callbacks of [owner], the layout
 * menu holding the list.
 */
class RatioCallback(val owner: LayoutMenuView) : MineBexRatioEpoxyController.Callback

package ixvelio.app.remove.screen.minebex.bottommenu.layout

/**
 * What the layout menu reports to. The menu declares nothing to call: its items reach the collage
 * screen's view model through the listener's activity.
 */
interface LayoutMenuCallbacks

package ixvelio.app.remove.screen.minebex.bottommenu.background

/**
 * What the background menu reports to: a colour swatch picked, or null for the default background.
 * Picked images reach the collage screen's view model through the listener's activity.
 */
interface BackgroundMenuCallbacks {
    fun updateSearchQuery(colorHex: String?)
}

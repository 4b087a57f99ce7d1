package app.collage

/**
 * What the collage canvas reports to. The canvas declares nothing to call: it reaches the collage
 * screen's view model through the listener's activity.
 */
interface CollageCallbacksInterface

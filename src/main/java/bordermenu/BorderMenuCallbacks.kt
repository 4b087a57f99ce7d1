package bordermenu

/**
 * What the border menu reports to. The menu declares nothing to call: its sliders reach the
 * collage screen through the listener.
 */
interface BorderMenuCallbacks

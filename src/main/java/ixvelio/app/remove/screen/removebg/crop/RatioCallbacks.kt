package ixvelio.app.remove.screen.removebg.crop

/** What the ratio list tells its screen. */
interface RatioCallbacks {

    /** The user picked [ratio]. */
    fun onRatioClick(ratio: CropRatio)
}

package ixvelio.app.remove.screen.removebg.crop

/** Applies a picked ratio to the crop screen's crop view. */
class CropFragmentCallbacks(private val fragment: CropImageFragment) : RatioCallbacks {
    override fun onRatioClick(ratio: CropRatio) {
        fragment.applyRatio(ratio)
    }
}

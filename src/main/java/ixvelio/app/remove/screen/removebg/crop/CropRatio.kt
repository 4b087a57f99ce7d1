package ixvelio.app.remove.screen.removebg.crop

/** An aspect ratio the crop screen offers: free, the image's own, or a fixed width:height. */
sealed interface CropRatio

/** The two ratios that are not a fixed width:height. */
enum class RatioPreset : CropRatio {
    /** Any rectangle. */
    FREE,

    /** The whole image's own ratio. */
    ORIGINAL,
}

/** A fixed ratio, for example 4:3 as width 4 and height 3. */
data class CustomRatio(val width: Int, val height: Int) : CropRatio

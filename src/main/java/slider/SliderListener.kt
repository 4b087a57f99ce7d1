package slider

/**
 * The screen that hosts a BeforeAfterImageSlider. The slider reports a failed layout to it (an
 * EnhanceImageActivity) by showing the error there.
 */
interface SliderListener

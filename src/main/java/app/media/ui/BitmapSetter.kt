/*
 * Stores a delivered, possibly null bitmap into a SliderState: type 0 sets startBitmap, any other
 * type endBitmap.
 */
package app.media.ui

import android.graphics.Bitmap

class BitmapSetter(
    private val sliderState: SliderState,
    private val type: Int
) : Function1<Bitmap?, Unit> {
    override fun invoke(bitmap: Bitmap?) {
        when (type) {
            0 -> sliderState.startBitmap = bitmap
            else -> sliderState.endBitmap = bitmap
        }
    }
}

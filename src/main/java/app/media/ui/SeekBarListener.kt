/*
 * Seek bar callback that either moves a BeforeAfterVideoSlider to the given progress (kind 0) or
 * clips a CompareSliderController's image (any other kind). Only progress changes act; touch start
 * and stop do nothing.
 */
package app.media.ui

import android.graphics.Rect
import android.widget.SeekBar
import app.remove.ui.CompareSliderController
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

class SeekBarListener(
    val target: CoroutineScope,
    val kind: Int,
) : SeekBar.OnSeekBarChangeListener {

    /**
     * fromUser is not checked, so progress set in code also moves the slider or the clip.
     */
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        when (kind) {
            0 -> {
                val slider = target as BeforeAfterVideoSlider
                slider.updateSeekPosition(progress)
                BeforeAfterVideoSlider.applyProgress(slider, progress)
            }
            else -> {
                val control = target as CompareSliderController
                val mappedProgress = control.mapProgress(progress)
                val dstRect = Rect()
                val imageViewRef = control.imageViewRef
                val imageView = imageViewRef.get()
                imageView?.getDrawingRect(dstRect)
                // Clip the image from the left so only the part right of the handle stays visible
                val r2 = Rect(dstRect)
                // mappedProgress is on a 0..10000 scale: with a 1000 px wide rect and
                // mappedProgress 2500, left = 1000 * 7500 / 10000 = 750, so the right quarter
                // stays visible.
                r2.left = dstRect.width() * (10000 - mappedProgress) / 10000
                imageViewRef.get()?.clipBounds = r2
                // The listener receives the raw progress, not the mapped value.
                control.listener.onProgressChanged(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

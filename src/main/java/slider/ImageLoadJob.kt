package slider

import android.graphics.BitmapFactory
import android.widget.SeekBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Loads the "after" image at [imageFile] into the slider's after view, scaled down to at most the
 * scaled content width, then clips both frames at the seekbar's position and keeps them clipped
 * as the seekbar moves.
 */
class ImageLoadJob(
    private val helper: ImageProcessorHelper,
    private val imageFile: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val targetWidth = maxOf(helper.scaledContentWidth, helper.afterImageView.width, 1)
        val bitmap = withContext(Dispatchers.IO) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imageFile, bounds)
            var sampleSize = 1
            while (bounds.outWidth / (sampleSize * 2) >= targetWidth) {
                sampleSize *= 2
            }
            BitmapFactory.decodeFile(imageFile, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        } ?: return
        helper.afterImageView.setImageBitmap(bitmap)
        val seekBar = helper.seekBar
        val slider = helper.slider
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                slider.updateClip(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        slider.updateClip(seekBar.progress)
    }
}

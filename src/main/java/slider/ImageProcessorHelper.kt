package slider

import android.widget.ImageView
import android.widget.SeekBar
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The scope and the views of one load of a BeforeAfterImageSlider's "after" image, with the zoom
 * state it was started at: the content's horizontal scroll offset and range and its scaled width.
 * Work runs on the main thread; cancelling the slider's job drops a load that is no longer current.
 */
class ImageProcessorHelper(
    val afterImageView: ImageView,
    val seekBar: SeekBar,
    val horizontalOffset: Int,
    val horizontalScrollRange: Int,
    val scaledContentWidth: Int,
    val slider: BeforeAfterImageSlider,
) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
}

/*
 * Holds every argument of a SharedUtils.FloatingLabelSurface call and replays that call whenever
 * it is invoked from a composable.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.remove.util.BeforeAfterImages as SharedUtils

public class ImageContent(
    private val modifier: Modifier,
    private val beforeImage: ImageBitmap,
    private val afterImage: ImageBitmap,
    private val sliderPercent: () -> Float,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val contentDescription: String?,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val filterQuality: FilterQuality,
    private val onSliderMove: (Float) -> Unit,
    private val originalChangedFlags: Int,
    private val originalNextChangedFlags: Int
) {
    @Composable
    operator fun invoke() {
        // Arguments keep FloatingLabelSurface's parameter order.
        SharedUtils.FloatingLabelSurface(
            modifier,
            beforeImage,
            afterImage,
            sliderPercent,
            alignment,
            contentScale,
            contentDescription,
            alpha,
            colorFilter,
            filterQuality,
            onSliderMove
        )
    }
}

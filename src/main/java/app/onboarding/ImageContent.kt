/*
 * Holds every argument of a SharedUtils.FloatingLabelSurface call and replays that call whenever
 * it is invoked with a composer. This lets the Compose runtime run the call again on its own,
 * using the change masks captured when this object was built.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.remove.util.SharedUtils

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
    private val filterQuality: Int,
    private val onSliderMove: (Float) -> Unit,
    private val originalChangedFlags: Int,
    private val originalNextChangedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {

        // Only the first mask gets bit 0 set; the second passes through as captured, and
        // updateChangedFlags then adjusts both before the call.
        val updatedChangedFlags = originalChangedFlags or 1
        val updatedNextChangedFlags = originalNextChangedFlags

        val newChangedFlags = updateChangedFlags(updatedChangedFlags)
        val newNextChangedFlags = updateChangedFlags(updatedNextChangedFlags)

        // Arguments keep FloatingLabelSurface's parameter order, with the composer and the two
        // masks last.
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
            onSliderMove,
            composer,
            newChangedFlags,
            newNextChangedFlags
        )
    }
}

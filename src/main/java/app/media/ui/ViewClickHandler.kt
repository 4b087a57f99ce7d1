/*
 * Click callback on a BeforeAfterVideoSlider: kind 1 toggles mute and passes the clicked view
 * along, while kind 0 and every other kind toggle playback.
 */
package app.media.ui

import android.view.View
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider

class ViewClickHandler(
    val slider: BeforeAfterVideoSlider,
    val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> BeforeAfterVideoSlider.togglePlayback(slider)
            1 -> BeforeAfterVideoSlider.toggleMute(slider, view)
            else -> BeforeAfterVideoSlider.togglePlayback(slider)
        }
    }
}

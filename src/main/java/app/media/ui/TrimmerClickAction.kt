package app.media.ui

import android.view.View
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView

class TrimmerClickAction(
    private val view: VideoTrimmerView, private val type: Int
) : Function1<View, Unit> {
    /**
     * Codes 0 and 1 both toggle playback, code 2 passes the clicked view to the volume toggle, and
     * any other code hides the tooltip.
     */
    override fun invoke(clicked: View) {
        when (type) {
            0 -> VideoTrimmerView.togglePlayback(view)

            1 -> VideoTrimmerView.togglePlayback(view)

            2 -> VideoTrimmerView.onVolumeToggle(
                view,
                clicked
            )

            else -> view.binding.layoutToolTip.visibility = View.GONE
        }
    }
}

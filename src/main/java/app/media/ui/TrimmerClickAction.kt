/*
 * Click handler for VideoTrimmerView: types 0 and 1 toggle playback, 2 passes the clicked view to
 * onVolumeClick, any other hides the tooltip layout.
 */
package app.media.ui

import android.view.View
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView

class TrimmerClickAction(
    private val view: VideoTrimmerView, private val type: Int
) : Function1<View, Unit> {
    override fun invoke(clicked: View) {
        when (type) {
            0 -> view.togglePlayback()

            1 -> view.togglePlayback()

            2 -> view.onVolumeClick(clicked)

            else -> view.binding.layoutToolTip.visibility = View.GONE
        }
    }
}

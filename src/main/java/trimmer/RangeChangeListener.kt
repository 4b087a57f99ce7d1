package trimmer

import ixvelio.app.remove.screen.video.enhance.view.RangeSeekBar
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView

/**
 * Hands the trimmer's range bar to its player: pressing any thumb pauses playback, and dragging
 * the position marker (the middle thumb) seeks to the same fraction of the video. Releasing a range
 * thumb rewinds to the start of the range.
 */
class RangeChangeListener(private val view: VideoTrimmerView) : RangeSeekBar.OnRangeSeekBarListener {

    override fun onSeekStart(rangeSeekBar: RangeSeekBar, index: Int, value: Float) {
        view.pause()
    }

    override fun onSeek(rangeSeekBar: RangeSeekBar, index: Int, value: Float) {
        if (index == rangeSeekBar.middleThumb.index) {
            view.seekTo((value * view.videoDuration).toLong())
        }
    }

    override fun onSeekStop(rangeSeekBar: RangeSeekBar, index: Int, value: Float) {
        if (index != rangeSeekBar.middleThumb.index) {
            view.resetToTrimStart()
        }
    }
}

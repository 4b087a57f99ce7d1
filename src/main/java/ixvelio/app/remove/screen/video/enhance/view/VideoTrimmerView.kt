/*
 * Shows a video in an ExoPlayer with a range seek bar and lets the user pick a segment of at most
 * maxTrimDurationMs, which trimVideo cuts into a temp file. The player is created lazily and wired
 * up in init, together with a player listener, a range listener and click actions built around
 * this view; those objects call back into the internal methods such as togglePlayback,
 * onVideoLoaded and setSeekBarProgressFromDuration. setVideoUri gives the player and the timeline
 * their media, and onVideoLoaded clears isLoading and resets the range to start at zero. Positions
 * are kept in milliseconds and shown on the seek bar as fractions of the video duration.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import databinding.EnhancerViewTrimmerBinding
import extensions.setOnClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import trimmer.PlayerEventListener
import trimmer.PlayerInitializer
import trimmer.RangeChangeListener
import app.media.ui.TrimmerClickAction
import app.media.ui.TimeFormatUtils.formatTime as formatDuration
import app.work.util.DimensionUtils as DisplayUtils
import files.createTempFile
import app.work.util.RoundRectOutlineProvider as RoundedOutlineProvider
import videotrim.VideoTrimmerUtil

class VideoTrimmerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * The layout is inflated without attaching, so init can add its root to this view explicitly.
     */
    internal val binding: EnhancerViewTrimmerBinding = EnhancerViewTrimmerBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.enhancer_view_trimmer,
            this,
            false
        )
    )
    var isLoading = true
    /**
     * The player is created on first access, which happens in init when it is bound to
     * videoLoader.
     */
    private val playerHolder: Lazy<ExoPlayer> = lazy(PlayerInitializer(context, 2))
    internal val player: ExoPlayer
        get() = playerHolder.value
    var playbackJob: Job? = null

    private var trimStartMs: Long = 0

    internal val videoDuration: Long
        get() {
            // The player reports a negative unset duration until the media is ready, and that
            // value is mapped to 0 here.
            return player.duration.takeIf { it >= 0 } ?: 0L
        }
    internal var trimEndMs: Long = 0

    private var videoUri: Uri? = null
    var controlsHidden = false
    fun setVideoUri(uri: Uri) {
        videoUri = uri
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        binding.timeLineView.setVideo(uri)
    }

    var maxTrimDurationMs = 15_000L

    init {
        addView(binding.root)
        binding.videoLoader.player = player
        player.addListener(PlayerEventListener(this, 1))
        setupListeners()
        binding.videoLoader.outlineProvider = RoundedOutlineProvider(DisplayUtils.dpToPx(8f).toFloat())
        binding.videoLoader.clipToOutline = true

    }


    fun setupListeners() {
        // setupListeners runs from init and again from onVideoLoaded, and this check keeps a
        // single RangeChangeListener on the seek bar.
        if (binding.rangeSeekBar.listeners.none { it is RangeChangeListener }) {
            binding.rangeSeekBar.listeners.add(RangeChangeListener(this))
        }

        binding.icVolume.setOnClick(TrimmerClickAction(this, 2))
        binding.videoLoader.setOnClick(TrimmerClickAction(this, 1))
        binding.iconVideoPlay.setOnClick(TrimmerClickAction(this, 0))
        binding.icCloseTooltip.setOnClick(TrimmerClickAction(this, 3))
    }

    // Plays from the trim start when the position lies outside the selected range
    internal fun togglePlayback() {
        if (player.isPlaying) {
            player.pause()
        } else {
            if (player.currentPosition >= trimEndMs || player.currentPosition < trimStartMs) {
                seekTo(trimStartMs)
            }
            player.play()
        }
    }

    internal fun onVideoLoaded() {
        isLoading = false
        // The tooltip appears only when controlsHidden is set and the video is longer than the
        // limit; clearing the flag keeps it from showing on later loads.
        if (controlsHidden && maxTrimDurationMs < player.duration) {
            binding.layoutToolTip.visibility = View.VISIBLE
            controlsHidden = false
        }
        setupListeners()
        updateTrimRange()
        binding.textTimeSelection.text = formatDuration(player.currentPosition)
    }

    internal fun onVolumeClick(view: View) {
        if (view.isSelected) {
            player.volume = 1f
        } else {
            player.volume = 0f
        }
        // Selected marks the muted state, so the next click turns the sound back.
        view.isSelected = !view.isSelected
    }

    internal fun resetToTrimStart() {
        player.pause()
        seekTo(trimStartMs)
    }

    fun pause() {
        player.pause()
    }

    fun resetPlayer() {
        player.stop()
        player.release()
    }

    fun seekTo(l: Long) {
        player.seekTo(l)
        setSeekBarProgressFromDuration(l)
    }

    internal fun setSeekBarProgressFromDuration(
        value: Long
    ) {
        val progressPercent =
            value.toFloat() / videoDuration
        binding.rangeSeekBar.setMiddleThumbValue(progressPercent)

        binding.textTimeSelection.text = formatDuration(player.currentPosition)
    }

    fun updateTrimRange() {
        trimStartMs = 0
        // For example, a 40_000 ms video with the 15_000 ms limit gives trimEndMs 15_000, an end
        // value of 0.375 and a rangeWidth of 0.375.
        trimEndMs = videoDuration.coerceAtMost(maxTrimDurationMs)
        val rangeSeekBar = binding.rangeSeekBar
        val startValue = trimStartMs.toFloat() / videoDuration
        val endValue = trimEndMs.toFloat() / videoDuration
        val minThumb = rangeSeekBar.minThumb
        minThumb.updateValue(startValue)
        val maxThumb = rangeSeekBar.maxThumb
        maxThumb.updateValue(endValue)
        rangeSeekBar.rangeWidth = maxThumb.value - minThumb.value
        rangeSeekBar.invalidate()
        invalidate()
    }

    suspend fun trimVideo(): Uri? {
        // When the range spans the whole video, as with a 10_000 ms clip under the 15_000 ms
        // limit, the original uri is returned and no file is written.
        if (trimEndMs - trimStartMs == player.duration) {
            return videoUri
        }
        val inputPath = videoUri?.path ?: ""
        // The trimmed output goes to a new temp file, and the uri returned is the one
        // VideoTrimmerUtil.trimVideo reports.
        val outputPath = context.createTempFile().path
        return withContext(Dispatchers.Main) {
            VideoTrimmerUtil.trimVideo(
                trimStartMs,
                trimEndMs,
                inputPath,
                outputPath,
            )
        }
    }
}

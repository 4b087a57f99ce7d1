/*
 * Shows two videos in one frame, split at a seek-bar position: left of the split shows the before
 * container and right of it the after container, all inside a pinch-zoom layout. player1 plays in
 * the before view and player2 in the after view. Both are paused, played and seeked together so
 * they stay in step, while the active player chosen by the mode drives the time label and the
 * scrubber. Seek-bar progress sets the split through clip bounds, and zoom engine updates shift
 * and resize the containers, thumb and seek bar to follow the zoomed content. Companion helpers
 * are static entry points that take the slider explicitly, and coroutines in the view's own scope
 * are cancelled when it leaves the window.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.media3.ui.PlayerView

import app.media.ui.DualPlayerSelector
import app.media.ui.OverscrollCoroutine
import app.media.ui.PlayerMode
import app.media.ui.ScrollRangeCoroutine
import app.media.ui.SeekBarListener
import slider.SliderListener
import app.media.ui.SliderProgressAnimation
import app.media.ui.TimeFormatUtils
import app.media.ui.ViewClickHandler

import extensions.setOnClickDebounced
import androidx.viewbinding.ViewBindings
import app.home.util.openVideoUri
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.material.slider.Slider

import kotlinx.coroutines.SupervisorJob

import com.otaliastudios.zoom.ZoomEngine

import kotlin.coroutines.CoroutineContext
import kotlin.math.absoluteValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancelChildren

import ixvelio.app.remove.databinding.VideoBeforeAfterSliderLayoutBinding


import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SnapZoomLayout
import ixvelio.app.remove.customview.UnSeekableSeekBar


import timber.log.Timber

class BeforeAfterVideoSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs), ZoomEngine.Listener, CoroutineScope {
    /**
     * Assigned once in init from views looked up by ID; every other member reads views through it,
     * so nothing may use it before init has built it.
     */
    val binding: VideoBeforeAfterSliderLayoutBinding

    /**
     * Created on first access, which happens in init when the players are attached to their
     * PlayerViews; the selector receives this view.
     */
    private val playerManagerLazy = lazy {
        DualPlayerSelector(context, this)
    }

    private var isReady = false

    /**
     * Runs in this view's own scope, so the work stops when the view is detached.
     */
    private fun setAfterImage(imageFile: Uri) {
        launch(block = ScrollRangeCoroutine(this, imageFile))
    }

    var listener: SliderListener?
        get() = null
        set(value) {}

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Keeps the remaining-time label current on every change; only a user drag pauses both
         * players and seeks them to the same time. The slider value is mapped through its own
         * range to the active player's duration: value 30 with valueTo 120 on a 120000 ms video
         * gives ratio 0.25, and both players seek to 30000 ms.
         */
        @JvmStatic
        fun onSliderChanged(slider: BeforeAfterVideoSlider, sliderView: Slider, value : Float, fromUser: Boolean) {
            val player = slider.currentPlayer
            slider.binding.tvTime.text = TimeFormatUtils.formatTime(player.duration - player.currentPosition)
            if (fromUser) {
                slider.pausePlayers()
                slider.playerManager.run {
                    val ratio = value / sliderView.valueTo
                    val playTime = (ratio * activePlayer.duration).toLong()
                    player1.seekTo(playTime)
                    player2.seekTo(playTime)
                }
            }
        }

        /**
         * Cancels the running progress animation when playback stops. When playback starts,
         * launches a new one tied to the view tree's lifecycle owner, and does nothing if the view
         * has none, as when it is not attached.
         */
        @JvmStatic
        fun syncPlayback(slider: BeforeAfterVideoSlider, playing: Boolean) {
            if (!playing) {
                slider.syncJob?.cancel()
            } else {
                val player = slider.currentPlayer
                // The animation runs in the screen's lifecycle scope, so it ends with the screen.
                val owner = slider.findViewTreeLifecycleOwner() ?: return
                slider.syncJob = owner.lifecycleScope.launch(block = SliderProgressAnimation(player, slider))
            }
        }

        @JvmStatic
        fun getScrollRange(slider: BeforeAfterVideoSlider) = slider.computeHorizontalScrollRange()

        @JvmStatic
        fun getSliderPlayerManager(slider: BeforeAfterVideoSlider) = slider.playerManager

        /**
         * Decides by the active player only: if it is playing, both players pause; otherwise both
         * start, so one player never plays alone.
         */
        @JvmStatic
        fun togglePlayback(slider: BeforeAfterVideoSlider) {
            if (slider.currentPlayer.isPlaying) slider.pausePlayers() else {
                slider.playerManager.run {
                    player1.play()
                    player2.play()
                }
            }
        }

        /**
         * The value is reset before valueTo so it stays inside the new range; valueTo is the
         * duration in seconds, so 95000 ms gives 95f. Then hides the placeholder and reports true
         * to the load listener, matching the false sent by loadVideos.
         */
        @JvmStatic
        fun onVideoReady(slider: BeforeAfterVideoSlider) {
            slider.binding.zoomSlider.value = .0f
            slider.binding.zoomSlider.valueTo = slider.currentPlayer.duration / 1000f
            val player = slider.currentPlayer
            slider.binding.tvTime.text = TimeFormatUtils.formatTime(player.duration - player.currentPosition)
            slider.binding.afterPlaceholder.visibility = View.GONE
            slider.loadVideoCompleteListener?.invoke(true)
        }

        /**
         * Sets only the active player's volume: full when the view is selected, muted otherwise.
         */
        @JvmStatic
        fun toggleMute(slider: BeforeAfterVideoSlider, view: View) {
            if (view.isSelected) slider.currentPlayer.volume = 1f else slider.currentPlayer.volume = 0f
        }

        /**
         * Pauses and rewinds both players to the start and moves the time scrubber back to zero,
         * so picture and slider agree.
         */
        @JvmStatic
        fun resetPlayers(slider: BeforeAfterVideoSlider) {
            val playerManager = slider.playerManager
            playerManager.player1.pause()
            playerManager.player1.seekTo(0L)
            playerManager.player2.pause()
            playerManager.player2.seekTo(0L)
            slider.binding.zoomSlider.value = .0f
        }

        @JvmStatic
        fun applyProgress(slider: BeforeAfterVideoSlider, progress: Int) = slider.setResult(progress)

        /**
         * Both applyProgress and this lead to setResult; this one reads the split from the seek
         * bar's current progress.
         */
        @JvmStatic
        fun applySeekBarProgress(slider : BeforeAfterVideoSlider) {
            slider.setResult(slider.binding.miniMap.progress)
        }
    }

    /**
     * The player chosen by the selector; it drives the time label, the scrubber, play state and
     * the mute control.
     */
    private val currentPlayer
        get() = playerManager.activePlayer
    private val mainViewMeasureWidth: Int
        get() = binding.mainViewContainer.measuredWidth
    private val playerManager: DualPlayerSelector
        get() = playerManagerLazy.value

    /**
     * Backing store for loadVideoCompleteListener, called with false when loading starts and true
     * when the video is ready.
     */
    private var loadVideoCompleteCallback: ((Boolean) -> Unit)? = null

    var loadVideoCompleteListener: ((Boolean) -> Unit)?
        get() = loadVideoCompleteCallback
        set(value) {
            loadVideoCompleteCallback = value
        }

    /**
     * Set by syncPlayback; it lives in the lifecycle scope, so detaching this view does not cancel
     * it.
     */
    var syncJob: Job? = null
    /**
     * SupervisorJob keeps one failed child from cancelling the others or the scope; everything
     * runs on the main thread because it touches views.
     */
    private val scopeJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scopeJob

    /**
     * Cancels only the children, not the job itself, so coroutines can still be launched if the
     * view is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scopeJob.cancelChildren()
    }
    /**
     * Holds the latest overscroll coroutine; onUpdate cancels it before starting a new one, so
     * only one runs at a time.
     */
    var overscrollJob: Job? = null
    /**
     * Moves the thumb and divider to the split. The seek bar is centred in the main container, so
     * its left edge is startOffset: with a 1080 px container, an 880 px bar, max 100 and progress
     * 25, startOffset is 100 and the thumb sits at 100 + 220 = 320. Multiplying before dividing
     * keeps integer precision.
     */
    fun updateSeekPosition(progress: Int) {
        val startOffset = (mainViewMeasureWidth - binding.miniMap.measuredWidth)/2
        binding.viewThumb.translationX = (startOffset + binding.miniMap.measuredWidth * progress / binding.miniMap.max).toFloat()
        binding.seekbarDivider.translationX = binding.viewThumb.translationX
        // The after container keeps only the part right of the split and the before container only
        // the part left of it, so together they show one full picture.
        val viewRect = Rect()
        binding.flAfter.getDrawingRect(viewRect)
        val clipRect = Rect(viewRect)
        clipRect.left = (progress * viewRect.width() / binding.miniMap.max)
        binding.flAfter.clipBounds = clipRect
        val viewRect1 = Rect()
        binding.flBefore.getDrawingRect(viewRect1)
        val clipRect1 = Rect(viewRect1)
        clipRect1.right = (progress * viewRect.width() / binding.miniMap.max)
        binding.flBefore.clipBounds = clipRect1
    }

    /**
     * Pauses both players together so they stay on the same frame.
     */
    fun pausePlayers() {
        playerManager.run {
            player1.pause()
            player2.pause()
        }
    }

    /**
     * Releases both players; a released Media3 player cannot play again, so this belongs at
     * teardown.
     */
    fun stopPlayers() {
        playerManager.run {
            player1.release()
            player2.release()
        }
    }


    /**
     * Needs both URIs and returns without effect if either is missing. Reports false to the load
     * listener first, opens the first video in player1 and passes the second to setAfterImage;
     * onVideoReady later reports true.
     */
    fun loadVideos(first: Uri?, second: Uri?) {
        if (first == null || second == null) return
        isReady = true
        loadVideoCompleteCallback?.invoke(false)
        playerManager.run {
            openVideoUri(player1, first)
        }
        setAfterImage(second)
    }

    /**
     * Acts on engine changes only once the active player has a positive duration. When the zoomed
     * content is no wider than the container, centerOffset is its offset when centred; if the real
     * offset differs, both containers and the thumb shift by the difference. With a 1000 px
     * container and 800 px content, centerOffset is -100: offset -60 moves them 40 px left, offset
     * -150 moves them 50 px right.
     */
    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        if (currentPlayer.duration > 0) {
            val x = engine.computeHorizontalScrollOffset()
            val contentWidth = engine.computeHorizontalScrollRange()
            val centerOffset = (-1) * (mainViewMeasureWidth - contentWidth) / 2
            if (centerOffset != x && contentWidth <= mainViewMeasureWidth) {
                val fl = binding.flBefore
                val imgToolbar = binding.flAfter
                val imgTop = binding.viewThumb
                val msg = "overfling to the ${if (centerOffset < x) "left" else "right"} $x $centerOffset "
                Timber.tag("LogService").d(msg)
                if (centerOffset < x) {
                    val offset = centerOffset - x
                    fl.translationX = offset.toFloat()
                    imgToolbar.translationX = offset.toFloat()
                    // The thumb is set from the split position plus the shift, like the
                    // containers; the else branch resets only the containers.
                    imgTop.translationX = (thumbBaseX() + offset).toFloat()
                } else {
                    val offset = x - centerOffset
                    fl.translationX = offset.absoluteValue.toFloat()
                    imgToolbar.translationX = offset.absoluteValue.toFloat()
                    imgTop.translationX = (thumbBaseX() + offset.absoluteValue).toFloat()
                }
            } else {
                // Content is centred or wider than the container, so both containers go back to no
                // shift.
                val fl = binding.flBefore
                fl.translationX = 0f
                val imgToolbar = binding.flAfter
                imgToolbar.translationX = 0f
            }
            // After the shift, the seek bar width, overscroll handling and container layout are
            // all updated from the same engine state.
            updateSeekBarWidth(engine)
            overscrollJob?.cancel()
            overscrollJob = launch(block = OverscrollCoroutine(this))
            updateEngineLayout(engine)
        }
    }

    /**
     * The same thumb position updateSeekPosition computes for the seek bar's current progress,
     * before any shift.
     */
    private fun thumbBaseX() =
        (mainViewMeasureWidth - binding.miniMap.measuredWidth) / 2 +
            binding.miniMap.measuredWidth * binding.miniMap.progress / binding.miniMap.max

    /**
     * Nothing to do when the engine goes idle; the listener interface requires the method.
     */
    override fun onIdle(engine: ZoomEngine) {

    }

    /**
     * Moves both containers down only by a positive vertical pan: a pan of 30 gives 30 px, a pan
     * of -30 gives 0. While the horizontal scroll offset is negative, the containers take the
     * content's scroll range as width; otherwise -1, MATCH_PARENT, fills the parent.
     */
    fun updateEngineLayout(engine: ZoomEngine) {
        val topOffset = (-engine.scaledPanY).toInt().let {
            if (it > 0) 0 else it.absoluteValue
        }
        val fl = binding.flBefore
        fl.translationY = topOffset.toFloat()
        val afterVideoContainer = binding.flAfter
        afterVideoContainer.translationY = topOffset.toFloat()
        val toolbarParams = afterVideoContainer.layoutParams as ConstraintLayout.LayoutParams
        toolbarParams.width = if (engine.computeHorizontalScrollOffset() < 0) engine.computeHorizontalScrollRange() else -1
        afterVideoContainer.layoutParams = toolbarParams
        val linearLayoutParam = fl.layoutParams as ConstraintLayout.LayoutParams
        linearLayoutParam.width = if (engine.computeHorizontalScrollOffset() < 0) engine.computeHorizontalScrollRange() else -1
        fl.layoutParams = linearLayoutParam
    }

    /**
     * Applies the containers' width rule to the seek bar. The after-video clip is recomputed 200
     * ms later through applySeekBarProgress; the post is queued before the new layout params are
     * set, but it runs only after the delay.
     */
    fun updateSeekBarWidth(engine: ZoomEngine) {
        val progressBar = binding.miniMap
        val seekBarLayout = progressBar.layoutParams as ConstraintLayout.LayoutParams
        seekBarLayout.width = if (engine.computeHorizontalScrollOffset() < 0) engine.computeHorizontalScrollRange() else -1
        postDelayed({
            applySeekBarProgress(this)
        }, 200)
        progressBar.layoutParams = seekBarLayout
    }

    // Clips the after video to the seek bar progress, taking the zoomed content into account
    private fun setResult(progress: Int) {
        // scrollRatio is the part of the after video, in seek-bar units, that the clip keeps from
        // the right edge. It is corrected for a positive scroll offset (scale) and for content
        // beyond this view's own range. With max 10000, range 2000, offset 500 and this view's
        // range 1000: newHeight 1500, minTranslation 2500, x 5000. Progress 5000 then gives
        // maxTranslation 2500, scrollRatio 5000, and the clip's left edge at half the width.
        val max = binding.miniMap.max
        val scale = binding.editorView.engine.computeHorizontalScrollOffset()
        val basePadding = binding.editorView.engine.computeHorizontalScrollRange()
        var scrollRatio = 0
        // Without a positive content range, scrollRatio stays 0, the clip's left edge lands on the
        // right edge and none of the after video is kept.
        if (basePadding > 0) {
            val viewScrollX1 = computeHorizontalScrollRange()
            val newHeight = basePadding - (scale.takeIf { it >= 0 } ?: 0)
            val normalizedProgress = (newHeight - viewScrollX1) * max / basePadding
            val minTranslation = normalizedProgress.takeIf { it > 0 } ?: 0
            val x = (newHeight * max / basePadding) - minTranslation
            val maxTranslation = ((max - progress).toFloat() / max * x).toInt()
            scrollRatio = minTranslation + maxTranslation
        }
        // The clip's left edge is scrollRatio read against 10000: the larger scrollRatio, the more
        // of the view stays visible from its right side.
        val maxScrollX = 10000
        val clipRect = Rect()
        binding.afterImageView.getDrawingRect(clipRect)
        val clipRect2 = Rect(clipRect)
        clipRect2.left = (maxScrollX - scrollRatio) * clipRect.width() / maxScrollX
        binding.afterImageView.clipBounds = clipRect2
    }

    /**
     * Shown until onVideoReady hides it.
     */
    fun setPlaceholder(bitmap: Bitmap) {
        binding.afterPlaceholder.setImageBitmap(bitmap)
    }
    /**
     * The top group is visible only in COMPARE. The mode is stored on the selector. Only the
     * player for the mode gets its source listener and sound; the other is muted with its listener
     * removed, and a selected preview image keeps the chosen one muted too.
     */
    fun setMode(option: PlayerMode) {
        binding.topGroupViewContainer.visibility = if (option == PlayerMode.COMPARE) VISIBLE else GONE
        playerManager.run {
            val selected = binding.previewImage.isSelected
            mode = option
            when (option) {
                PlayerMode.ORIGIN -> {
                    player2.removeListener(secondSource)
                    player2.volume = 0f
                    player1.addListener(firstSource)
                    player1.volume = if (selected) 0f else 1f
                }
                PlayerMode.COMPARE, PlayerMode.ENHANCE -> {
                    player1.removeListener(firstSource)
                    player1.volume = 0f
                    player2.addListener(secondSource)
                    player2.volume = if (selected) 0f else 1f
                }
            }

            // Sets the split: ORIGIN puts it at the seek bar's maximum, COMPARE at the middle,
            // ENHANCE at zero. Under updateSeekPosition's clipping, the maximum leaves nothing of
            // the after container and zero leaves all of it.
            when (option) {
                PlayerMode.ORIGIN -> {
                    binding.miniMap.progress = binding.miniMap.max
                }
                PlayerMode.COMPARE -> {
                    binding.miniMap.progress = binding.miniMap.max / 2
                }
                PlayerMode.ENHANCE -> {
                    binding.miniMap.progress = 0
                }
            }
        }
    }

    /**
     * Inflates the layout without attaching, then adds it, and looks up each view by ID, throwing
     * a NullPointerException naming the resource if one is absent; layout_player_controller is
     * only checked, not kept. binding must be built before anything below reads it, and setMode
     * runs last, after both PlayerViews have their players.
     */
    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.video_before_after_slider_layout, this, false)
        addView(rootView)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        val afterImageView = ViewBindings.findChildViewById<View>(rootView, R.id.after_image_view_id) as PlayerView?
            ?: throw missingView(R.id.after_image_view_id)
        val afterPlaceholder = ViewBindings.findChildViewById<View>(rootView, R.id.after_placeholder) as ImageView?
            ?: throw missingView(R.id.after_placeholder)
        val beforeImageView = ViewBindings.findChildViewById<View>(rootView, R.id.before_image_view_id) as PlayerView?
            ?: throw missingView(R.id.before_image_view_id)
        val flAfter = ViewBindings.findChildViewById<View>(rootView, R.id.flAfter) as FrameLayout?
            ?: throw missingView(R.id.flAfter)
        val flBefore = ViewBindings.findChildViewById<View>(rootView, R.id.flBefore) as FrameLayout?
            ?: throw missingView(R.id.flBefore)
        val headerView = ViewBindings.findChildViewById<View>(rootView, R.id.groupSlider) as Group?
            ?: throw missingView(R.id.groupSlider)
        val btnPlayPause = ViewBindings.findChildViewById<View>(rootView, R.id.ic_play_pause) as ImageView?
            ?: throw missingView(R.id.ic_play_pause)
        val icVolume = ViewBindings.findChildViewById<View>(rootView, R.id.ic_volume) as ImageView?
            ?: throw missingView(R.id.ic_volume)
        ViewBindings.findChildViewById<View>(rootView, R.id.layout_player_controller) as LinearLayout?
            ?: throw missingView(R.id.layout_player_controller)
        val mainViewContainer = ViewBindings.findChildViewById<View>(rootView, R.id.main_view_container) as ConstraintLayout?
            ?: throw missingView(R.id.main_view_container)
        val miniMap = ViewBindings.findChildViewById<View>(rootView, R.id.seekbar) as UnSeekableSeekBar?
            ?: throw missingView(R.id.seekbar)
        val seekbarDivider = ViewBindings.findChildViewById<View>(rootView, R.id.seekbarDivider)
            ?: throw missingView(R.id.seekbarDivider)
        val zoomSlider = ViewBindings.findChildViewById<View>(rootView, R.id.slider) as Slider?
            ?: throw missingView(R.id.slider)
        val sliderTutorial = ViewBindings.findChildViewById<View>(rootView, R.id.sliderTutorialAnchor)
            ?: throw missingView(R.id.sliderTutorialAnchor)
        val tvTime = ViewBindings.findChildViewById<View>(rootView, R.id.tv_time) as TextView?
            ?: throw missingView(R.id.tv_time)
        val videoContainer = ViewBindings.findChildViewById<View>(rootView, R.id.video_container) as FrameLayout?
            ?: throw missingView(R.id.video_container)
        val viewThumb = ViewBindings.findChildViewById<View>(rootView, R.id.viewThumb) as ImageView?
            ?: throw missingView(R.id.viewThumb)
        val zoomLayout = ViewBindings.findChildViewById<View>(rootView, R.id.zoomLayout) as SnapZoomLayout?
            ?: throw missingView(R.id.zoomLayout)
        binding = VideoBeforeAfterSliderLayoutBinding(
            rootView as LinearLayout,
            afterImageView,
            afterPlaceholder,
            beforeImageView,
            flAfter,
            flBefore,
            headerView,
            btnPlayPause,
            icVolume,
            mainViewContainer,
            miniMap,
            seekbarDivider,
            zoomSlider,
            sliderTutorial,
            tvTime,
            videoContainer,
            viewThumb,
            zoomLayout
        )
        isReady = true

        val onlyOriginShown = PlayerMode.ORIGIN

        // Zoom ranges from 1x to 4x with one-finger panning; horizontal overscroll is off and
        // vertical is on. This view receives every engine update through onUpdate.
        zoomLayout.run {
            setMinZoom(1.0f)
            setMaxZoom(4.0f)
            setOverScrollHorizontal(false)
            setOverScrollVertical(true)
            setOverPinchable(true)
            setAllowFlingInOverscroll(false)
            setOverPinchable(false)
            setOneFingerScrollEnabled(true)
            engine.addListener(this@BeforeAfterVideoSlider)
        }

        // player1 shows in the before view and player2 in the after view; this first playerManager
        // access creates the selector.
        beforeImageView.player = playerManager.player1
        afterImageView.player = playerManager.player2

        // The seek bar, play button, volume icon and video container use handler objects built
        // with this view and a number, while the time slider forwards to onSliderChanged.
        miniMap.setOnSeekBarChangeListener(SeekBarListener(this, 0))
        btnPlayPause.setOnClickDebounced(ViewClickHandler(this, 0))
        // MultiSliderListener kind 0.
        zoomSlider.addOnChangeListener { sliderView, value, fromUser ->
            onSliderChanged(this, sliderView, value, fromUser)
        }
        icVolume.setOnClickDebounced(ViewClickHandler(this, 1))
        videoContainer.setOnClickDebounced(ViewClickHandler(this, 2))
        setMode(PlayerMode.COMPARE)
    }

}

package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.support.v4.media.session.b_2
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
import androidx.core.app.q0
import androidx.media3.ui.PlayerView

import app.media.ui.DualPlayerSelector
import app.media.ui.MultiSliderListener
import app.media.ui.OverscrollCoroutine
import app.media.ui.PlayerMode
import app.media.ui.ScrollRangeCoroutine
import app.media.ui.SeekBarListener
import app.media.ui.SliderListener
import app.media.ui.SliderProgressAnimation
import app.media.ui.TimeFormatUtils
import app.media.ui.ViewClickHandler

import app.ui.util.setOnClickDebounced

import com.bumptech.glide.d_2
import com.google.android.material.slider.Slider

import kotlinx.coroutines.SupervisorJob

import kk.h_2
import kk.k_2

import kotlin.coroutines.CoroutineContext
import kotlin.math.absoluteValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.holder.EditorBinding

import q5.d0_2

import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SnapZoomLayout
import ixvelio.app.remove.customview.UnSeekableSeekBar

import app.home.util.UiHelpers

import timber.log.Timber

class BeforeAfterVideoSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs), h_2, CoroutineScope {
    private val binding: EditorBinding

    /**
     * Created on first access of playerManager, which init does when binding the player views.
     */
    private val playerManagerLazy = lazy {
        DualPlayerSelector(context, this)
    }

    private var isReady = false

    private fun setAfterImage(imageFile: Uri) {
        launch(block = ScrollRangeCoroutine(this, imageFile, null))
    }

    var listener: SliderListener?
        get() = null
        set(value) {}

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun onSliderChanged(slider: BeforeAfterVideoSlider, sliderView: Slider, value : Float, fromUser: Boolean) {
            val player = slider.currentPlayer as d0_2
            slider.binding.tvTime.text = TimeFormatUtils.formatTime(player.V0() - player.Q0())
            if (fromUser) {
                slider.pausePlayers()
                slider.playerManager.run {
                    // Slider position as a fraction: value 5 of valueTo 20 with V0() 20000 gives
                    // 5000.
                    val ratio = value / sliderView.valueTo
                    val playTime = (ratio * (activePlayer() as d0_2).V0()).toLong()
                    (player1 as q0).C0(5, playTime)
                    (player2 as q0).C0(5, playTime)
                }
            }
        }

        @JvmStatic
        fun syncPlayback(slider: BeforeAfterVideoSlider, playing: Boolean) {
            if (!playing) {
                // The stored job is what lets the non-playing branch stop the animation.
                slider.syncJob?.cancel()
            } else {
                val player = slider.currentPlayer
                slider.syncJob = b_2.C(slider).launch(block = SliderProgressAnimation(player, slider, null))
            }
        }

        @JvmStatic
        fun getScrollRange(slider: BeforeAfterVideoSlider) = slider.computeHorizontalScrollRange()

        @JvmStatic
        fun getSliderPlayerManager(slider: BeforeAfterVideoSlider) = slider.playerManager

        @JvmStatic
        fun togglePlayback(slider: BeforeAfterVideoSlider) {
            if ((slider.currentPlayer as q0).y0()) slider.pausePlayers() else {
                slider.playerManager.run {
                    (player1 as q0).A0()
                    (player2 as q0).A0()
                }
            }
        }

        @JvmStatic
        fun onVideoReady(slider: BeforeAfterVideoSlider) {
            // Reset to 0 before changing valueTo, since the Material Slider rejects a value
            // outside its range.
            slider.binding.zoomSlider.value = .0f
            slider.binding.zoomSlider.valueTo = (slider.currentPlayer as d0_2).V0() / 1000f
            val player = slider.currentPlayer as d0_2
            slider.binding.tvTime.text = TimeFormatUtils.formatTime(player.V0() - player.Q0())
            slider.binding.afterPlaceholder.visibility = View.GONE
            // Listeners get false when loading starts in loadVideos and true here once the video
            // is ready.
            slider.loadVideoCompleteListener?.invoke(true)
        }

        @JvmStatic
        fun toggleMute(slider: BeforeAfterVideoSlider, view: View) {
            if (view.isSelected) (slider.currentPlayer as d0_2).o1(1f) else (slider.currentPlayer as d0_2).o1(0f)
        }

        @JvmStatic
        fun resetPlayers(slider: BeforeAfterVideoSlider) {
            val playerManager = slider.playerManager
            (playerManager.player1 as q0).z0()
            (playerManager.player1 as q0).C0(5, 0L)
            (playerManager.player2 as q0).z0()
            (playerManager.player2 as q0).C0(5, 0L)
            slider.binding.zoomSlider.value = .0f
        }

        @JvmStatic
        fun applyProgress(slider: BeforeAfterVideoSlider, progress: Int) = slider.setResult(progress)

        @JvmStatic
        fun applySeekBarProgress(slider : BeforeAfterVideoSlider) {
            slider.setResult(slider.binding.miniMap.progress)
        }
    }

    private val currentPlayer
        get() = playerManager.activePlayer()
    private val mainViewMeasureWidth: Int
        get() = binding.mainViewContainer.measuredWidth
    private val playerManager: DualPlayerSelector
        get() = playerManagerLazy.value

    private var loadVideoCompleteCallback: ((Boolean) -> Unit)? = null

    var loadVideoCompleteListener: ((Boolean) -> Unit)?
        get() = loadVideoCompleteCallback
        set(value) {
            loadVideoCompleteCallback = value
        }

    private var syncJob: Job? = null
    /**
     * Coroutines launched from this view run on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()
    private var overscrollJob: Job? = null
    fun updateSeekPosition(progress: Int) {
        // Centres the seek bar in the container: container 1080, seek bar 1000 gives 40; progress
        // 50 of max 100 then puts the thumb at 40 + 500 = 540.
        val startOffset = (mainViewMeasureWidth - binding.miniMap.measuredWidth)/2
        // Multiplies before dividing so integer division does not truncate the ratio to 0.
        binding.viewThumb.translationX = (startOffset + binding.miniMap.measuredWidth * progress / binding.miniMap.max).toFloat()
        binding.seekbarDivider.translationX = binding.viewThumb.translationX
        val viewRect = Rect()
        binding.flAfter.getDrawingRect(viewRect)
        val clipRect = Rect(viewRect)
        clipRect.left = (progress * viewRect.width() / binding.miniMap.max)
        binding.flAfter.clipBounds = clipRect
        val viewRect1 = Rect()
        binding.flBefore.getDrawingRect(viewRect1)
        val clipRect1 = Rect(viewRect1)
        // Uses flAfter's width for both clips so the before and after views split at the same x.
        clipRect1.right = (progress * viewRect.width() / binding.miniMap.max)
        binding.flBefore.clipBounds = clipRect1
    }

    fun pausePlayers() {
        playerManager.run {
            (player1 as q0).z0()
            (player2 as q0).z0()
        }
    }

    fun stopPlayers() {
        playerManager.run {
            (player1 as d0_2).f1()
            (player2 as d0_2).f1()
        }
    }


    fun loadVideos(first: Uri?, second: Uri?) {
        // Returns with no state change or callback when either source is missing.
        if (first == null || second == null) return
        isReady = true
        loadVideoCompleteCallback?.invoke(false)
        playerManager.run {
            // Only player1 gets its source here; the second goes through the coroutine in
            // setAfterImage.
            UiHelpers.setVideoSource(player1, first)
        }
        setAfterImage(second)
    }

    override fun a(engine: k_2, matrix: Matrix) {
        if ((currentPlayer as d0_2).V0() > 0) {
            val x = engine.d()
            val contentWidth = engine.e()
            // Offset that would centre the content: container 1080, content 800 gives -140.
            val centerOffset = (-1) * (mainViewMeasureWidth - contentWidth) / 2
            if (centerOffset != x && contentWidth <= mainViewMeasureWidth) {
                val fl = binding.flBefore
                val imgToolbar = binding.flAfter
                val imgTop = binding.viewThumb
                val msg = "overfling to the ${if (centerOffset < x) "left" else "right"} $x $centerOffset "
                Timber.tag("LogService").d(msg)
                // e.g. x -100 against -140 shifts both containers 40 px left; x -180 shifts them
                // 40 px right.
                if (centerOffset < x) {
                    val offset = centerOffset - x
                    fl.translationX = offset.toFloat()
                    imgToolbar.translationX = offset.toFloat()
                    // The thumb shift accumulates with +=, while the containers are set
                    // absolutely; the else branch resets only the containers.
                    imgTop.translationX += offset
                } else {
                    val offset = x - centerOffset
                    fl.translationX = offset.absoluteValue.toFloat()
                    imgToolbar.translationX = offset.absoluteValue.toFloat()
                    imgTop.translationX += offset.absoluteValue
                }
            } else {
                val fl = binding.flBefore
                fl.translationX = 0f
                val imgToolbar = binding.flAfter
                imgToolbar.translationX = 0f
            }
            updateSeekBarWidth(engine)
            // Cancels the previous job so only one overscroll coroutine runs at a time.
            overscrollJob?.cancel()
            overscrollJob = launch(block = OverscrollCoroutine(this, null))
            updateEngineLayout(engine)
        }
    }

    override fun b(engine: k_2) {

    }

    fun updateEngineLayout(engine: k_2) {
        // Equals top when top is 0 or more, else 0: top 30 gives 30, top -20 gives 0.
        val topOffset = (-engine.i.e.top).toInt().let {
            if (it > 0) 0 else it.absoluteValue
        }
        val fl = binding.flBefore
        fl.translationY = topOffset.toFloat()
        val afterVideoContainer = binding.flAfter
        afterVideoContainer.translationY = topOffset.toFloat()
        val toolbarParams = afterVideoContainer.layoutParams as ConstraintLayout.LayoutParams
        // -1 is MATCH_PARENT; the engine width is used only while engine.d() is negative.
        toolbarParams.width = if (engine.d() < 0) engine.e() else -1
        afterVideoContainer.layoutParams = toolbarParams
        val linearLayoutParam = fl.layoutParams as ConstraintLayout.LayoutParams
        linearLayoutParam.width = if (engine.d() < 0) engine.e() else -1
        fl.layoutParams = linearLayoutParam
    }

    fun updateSeekBarWidth(engine: k_2) {
        val progressBar = binding.miniMap
        val seekBarLayout = progressBar.layoutParams as ConstraintLayout.LayoutParams
        seekBarLayout.width = if (engine.d() < 0) engine.e() else -1
        // Runs after this call returns and the new params below are applied, so setResult reads
        // the updated layout.
        postDelayed({
            applySeekBarProgress(this)
        }, 200)
        progressBar.layoutParams = seekBarLayout
    }

    // Clips the after video to the seek bar progress, taking the zoomed content into account
    private fun setResult(progress: Int) {
        // Clips the after video so only the part right of an x derived from the seek bar progress
        // and the zoom engine stays visible.
        val max = binding.miniMap.max
        val scale = binding.editorView.engine.d()
        val basePadding = binding.editorView.engine.e()
        var scrollRatio = 0
        if (basePadding > 0) {
            val viewScrollX1 = computeHorizontalScrollRange()
            // A negative engine.d() counts as 0 here, so newHeight never exceeds basePadding.
            val newHeight = basePadding - (scale.takeIf { it >= 0 } ?: 0)
            val normalizedProgress = (newHeight - viewScrollX1) * max / basePadding
            // Floored at 0, so a scroll range wider than newHeight adds no minimum.
            val minTranslation = normalizedProgress.takeIf { it > 0 } ?: 0
            val x = (newHeight * max / basePadding) - minTranslation
            // Falls linearly as progress rises: max 100, progress 25, x 80 gives 60; progress at
            // max gives 0.
            val maxTranslation = ((max - progress).toFloat() / max * x).toInt()
            scrollRatio = minTranslation + maxTranslation
        }
        // scrollRatio is on a 0..10000 scale; e.g. scrollRatio 2500 on an 800 px wide view puts
        // the clip's left edge at 600.
        val maxScrollX = 10000
        val clipRect = Rect()
        binding.afterImageView.getDrawingRect(clipRect)
        val clipRect2 = Rect(clipRect)
        clipRect2.left = (maxScrollX - scrollRatio) * clipRect.width() / maxScrollX
        binding.afterImageView.clipBounds = clipRect2
    }

    fun setPlaceholder(bitmap: Bitmap) {
        binding.afterPlaceholder.setImageBitmap(bitmap)
    }
    fun setMode(option: PlayerMode) {
        // The top group is shown only in COMPARE mode.
        binding.topGroupViewContainer.visibility = if (option == PlayerMode.COMPARE) VISIBLE else GONE
        playerManager.run {
            val selected = binding.previewImage.isSelected
            mode = option
            when (option) {
                PlayerMode.ORIGIN -> {
                    (player2 as d0_2).g1(secondSource)
                    (player2 as d0_2).o1(0f)
                    (player1 as d0_2).l.a(firstSource)
                    (player1 as d0_2).o1(if (selected) 0f else 1f)
                }
                PlayerMode.COMPARE, PlayerMode.ENHANCE -> {
                    (player1 as d0_2).g1(firstSource)
                    (player1 as d0_2).o1(0f)
                    (player2 as d0_2).l.a(secondSource)
                    (player2 as d0_2).o1(if (selected) 0f else 1f)
                }
            }

            // Sets the split for each mode, e.g. max 100 gives 50 in COMPARE; ORIGIN uses max and
            // ENHANCE 0.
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

    init {
        // attachToRoot false makes inflate return the inflated root, which is added by hand and
        // cast to LinearLayout below.
        val rootView = LayoutInflater.from(context).inflate(R.layout.video_before_after_slider_layout, this, false)
        addView(rootView)
        // Names the missing resource so a layout mismatch fails during construction with a
        // readable message.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
        val afterImageView = d_2.o(R.id.after_image_view_id, rootView) as PlayerView?
            ?: throw missingView(R.id.after_image_view_id)
        val afterPlaceholder = d_2.o(R.id.after_placeholder, rootView) as ImageView?
            ?: throw missingView(R.id.after_placeholder)
        val beforeImageView = d_2.o(R.id.before_image_view_id, rootView) as PlayerView?
            ?: throw missingView(R.id.before_image_view_id)
        val flAfter = d_2.o(R.id.flAfter, rootView) as FrameLayout?
            ?: throw missingView(R.id.flAfter)
        val flBefore = d_2.o(R.id.flBefore, rootView) as FrameLayout?
            ?: throw missingView(R.id.flBefore)
        val headerView = d_2.o(R.id.groupSlider, rootView) as Group?
            ?: throw missingView(R.id.groupSlider)
        val btnPlayPause = d_2.o(R.id.ic_play_pause, rootView) as ImageView?
            ?: throw missingView(R.id.ic_play_pause)
        val icVolume = d_2.o(R.id.ic_volume, rootView) as ImageView?
            ?: throw missingView(R.id.ic_volume)
        // Looked up only to require that the view exists.
        d_2.o(R.id.layout_player_controller, rootView) as LinearLayout?
            ?: throw missingView(R.id.layout_player_controller)
        val mainViewContainer = d_2.o(R.id.main_view_container, rootView) as ConstraintLayout?
            ?: throw missingView(R.id.main_view_container)
        val miniMap = d_2.o(R.id.seekbar, rootView) as UnSeekableSeekBar?
            ?: throw missingView(R.id.seekbar)
        val seekbarDivider = d_2.o(R.id.seekbarDivider, rootView)
            ?: throw missingView(R.id.seekbarDivider)
        val zoomSlider = d_2.o(R.id.slider, rootView) as Slider?
            ?: throw missingView(R.id.slider)
        val sliderTutorial = d_2.o(R.id.sliderTutorialAnchor, rootView)
            ?: throw missingView(R.id.sliderTutorialAnchor)
        val tvTime = d_2.o(R.id.tv_time, rootView) as TextView?
            ?: throw missingView(R.id.tv_time)
        val videoContainer = d_2.o(R.id.video_container, rootView) as FrameLayout?
            ?: throw missingView(R.id.video_container)
        val viewThumb = d_2.o(R.id.viewThumb, rootView) as ImageView?
            ?: throw missingView(R.id.viewThumb)
        val zoomLayout = d_2.o(R.id.zoomLayout, rootView) as SnapZoomLayout?
            ?: throw missingView(R.id.zoomLayout)
        // Throws ClassCastException if the layout root is not a LinearLayout.
        rootView as LinearLayout
        binding = EditorBinding(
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

        zoomLayout.run {
            // Zoom is limited to 1x through 4x.
            setMinZoom(1.0f)
            setMaxZoom(4.0f)
            setOverScrollHorizontal(false)
            setOverScrollVertical(true)
            setOverPinchable(true)
            setAllowFlingInOverscroll(false)
            // This later call wins, so over-pinch ends up disabled.
            setOverPinchable(false)
            setOneFingerScrollEnabled(true)
            engine.b(this@BeforeAfterVideoSlider)
            engine.h.i = true
        }

        // player1 drives the before view and player2 the after view.
        beforeImageView.player = playerManager.player1
        afterImageView.player = playerManager.player2

        miniMap.setOnSeekBarChangeListener(SeekBarListener(this, 0))
        btnPlayPause.setOnClickDebounced(ViewClickHandler(this, 0))
        zoomSlider.a(MultiSliderListener(this, 0))
        icVolume.setOnClickDebounced(ViewClickHandler(this, 1))
        videoContainer.setOnClickDebounced(ViewClickHandler(this, 2))
        // Starts in COMPARE, which also sets the seek bar to the midpoint.
        setMode(PlayerMode.COMPARE)
    }

}

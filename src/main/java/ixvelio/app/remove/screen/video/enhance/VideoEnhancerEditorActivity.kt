/*
 * Lets the user trim a video, given as the intent's data URI, before enhancing it. onCreate sets
 * the home instruction status, loads a local preview into the trimmer, and counts tooltip showings
 * for free users. It also applies window insets. initViews applies the trim length limit and wires
 * the back and enhance buttons. The enhance button starts the view model's upload, but never while
 * a previous upload job is still active.
 */
package ixvelio.app.remove.screen.video.enhance

import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.lifecycleScope
import app.editor.BaseActivity
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.enhance.RemoteConfigManager as AppRemoteConfig
import databinding.ActivityVideoEnhancerEditorBinding
import extensions.WindowInsetsPaddingListener
import extensions.isProUser
import util.isTrue
import extensions.readInt
import extensions.writeInt
import insets.applyEdgeToEdgePadding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.VideoEnhancerConfig
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView
import videoenhance.VideoEnhancerEditorViewModel
import views.onViewClick

class VideoEnhancerEditorActivity : BaseActivity() {

    /**
     * Holds the running upload so a second tap is ignored while it is active.
     */
    private var processingJob: Job? = null

    val binding: ActivityVideoEnhancerEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVideoEnhancerEditorBinding.inflate(layoutInflater)
    }

    // Built by Koin (videoViewModelDefinition), which passes the view model's repositories.
    override val viewModel: VideoEnhancerEditorViewModel by viewModel()

    /**
     * A successful enhancement closes the editor. The view model's upload opens the enhancer
     * through it.
     */
    val enhanceResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK)
            finish()
    }

    private val proResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK)
            setupMaxDuration()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Stored as 2 each time the editor opens, before any preview loads.
        writeInt(IxveLioApplication.instance, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS", 2)

        val data = intent.data
        // Without a data URI no preview is requested at all.
        if (data != null) {
            lifecycleScope.launch {
                // The trimmer plays the local copy; an unreadable video leaves it empty.
                viewModel.updatePreview(
                    data
                )?.let(binding.videoTrimmer::setVideoUri)
            }
        }

        Firebase.analytics.logEvent("ENHANCE_VIDEO_LAUNCH", Bundle())

        val shownCount = readInt(IxveLioApplication.instance, "KEY_VIDEO_ENHANCER_TOOLTIP")
        val timeShowTooltip = AppRemoteConfig.getVideoEnhancerConfig().timeShowTooltip
        // The limit comes from remote config, with 3 when it is null. For a free user below the
        // limit, the trimmer's controls are hidden and the count rises by one. With the default,
        // the first three openings do this and the fourth does not.
        val shouldShowTooltip = shownCount < (timeShowTooltip ?: 3)
        if (!isProUser() && shouldShowTooltip) {
            binding.videoTrimmer.controlsHidden = true
            // Re-reads the stored count instead of reusing shownCount; both hold the same value,
            // since nothing writes the key in between.
            val newCount = readInt(IxveLioApplication.instance, "KEY_VIDEO_ENHANCER_TOOLTIP") + 1
            writeInt(IxveLioApplication.instance, "KEY_VIDEO_ENHANCER_TOOLTIP", newCount)
        }

        applyEdgeToEdgePadding(binding.topBar)
        // Insets for the bottom button on API 35 and later
        val enhanceButton: MaterialButton = binding.enhanceButton
        with (enhanceButton) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                ViewCompat.setOnApplyWindowInsetsListener(this, WindowInsetsPaddingListener(16f))
        }
    }

    override fun initViews() {
        setupMaxDuration()

        onViewClick(binding.backButton) {
            finish()
        }

        onViewClick(binding.enhanceButton) {
            startProcessing()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoTrimmer.resetPlayer()
    }

    override fun onPause() {
        super.onPause()
        binding.videoTrimmer.pause()
    }

    fun setupMaxDuration() {
        val isPro = isProUser()
        val config: VideoEnhancerConfig = AppRemoteConfig.getVideoEnhancerConfig()
        // Pro and free users get separate remote maxima, each falling back to 15 seconds when
        // null. For example, 15 becomes 15000 ms, and the tooltip shows 15000 / 1000 = 15.
        val maxDuration = if (isPro) config.proMaxDuration else config.freeMaxDuration
        val maxSeconds = maxDuration ?: 15

        val trimmer: VideoTrimmerView = binding.videoTrimmer
        trimmer.maxTrimDurationMs = TimeUnit.MILLISECONDS.convert(maxSeconds.toLong(), TimeUnit.SECONDS)
        (trimmer.binding.tooltipText as TextView).text = trimmer.context.getString(
            R.string.tooltip_enhance_video_duaration_limited,
            trimmer.maxTrimDurationMs / 1000
        )
        // This is called only after maxTrimDurationMs and the tooltip text are set.
        trimmer.updateTrimRange()

        // The label is refreshed together with the limit, so both follow the same isPro value.
        binding.proLabel.setPro(isPro)
    }

    fun startProcessing() {
        val job = processingJob
        // A still-active job makes the tap a no-op. Otherwise the view model's processing flag is
        // set to false and a new upload is launched in lifecycleScope, which cancels it when the
        // activity is destroyed.
        if (isTrue(job?.isActive)) {
            return
        }
        viewModel.setProcessing(false)
        this.processingJob = lifecycleScope.launch { viewModel.upload(this@VideoEnhancerEditorActivity) }
    }
}

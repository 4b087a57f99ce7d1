/*
 * Shows the result of a video enhancement task passed in the intent. The view model holds the
 * task, and observers enable saving, show progress and load the original and enhanced videos into
 * the before/after view. processTask drives the flow: with no network it sends a ProcessingState
 * error; with a completed task it downloads the result; otherwise it opens the upload dialog,
 * whose fragment result updates the task and runs processTask again. Retrying a ProcessingState
 * error also returns to processTask, while a fatal error closes the screen.
 */
package ixvelio.app.remove.screen.video.enhance

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.remove.enhance.LifecycleEventCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.holder.ActivityEnhanceVideoBinding
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import extensions.observe
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.editor.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import extensions.isNetworkAvailable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.base.ConnectionError
import ixvelio.app.remove.screen.base.ErrorState
import ixvelio.app.remove.screen.base.ProcessingState
import app.video.enhance.EnhanceScreenAction
import app.video.enhance.VideoEnhancerUploadDialogFragment
import app.video.enhance.VideoEnhancerViewModel
import views.onViewClick

class VideoEnhancerActivity : BaseActivity() {

    // Inflated by EnhanceScreenAction (kind 3), which checks every view the screen needs.
    val binding: ActivityEnhanceVideoBinding by lazy(LazyThreadSafetyMode.NONE) {
        EnhanceScreenAction(this, 3)() as ActivityEnhanceVideoBinding
    }

    // Built by Koin (videoEnhancerViewModelDefinition), which passes the view model's repositories.
    override val viewModel: VideoEnhancerViewModel by viewModel()

    /**
     * The screen's latest lifecycle event, read by LifecycleEventCoroutine: the task check starts
     * again on resume and stops on pause.
     */
    private val lifecycleEvent = mutableStateOf(Lifecycle.Event.ON_CREATE)

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK)
            processTask()
    }

    /**
     * The event is logged after super.onBackPressed(), so it is still sent while the activity
     * finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        val bundle = Bundle()
        Firebase.analytics.logEvent("VIDEO_ENHANCER_RESULT_CLICK_BACK", bundle)
    }

    override fun observeEvents() {
        super.observeEvents()
        // The before/after pair plays once the result video is downloaded; both paths are those
        // the task stores.
        observe<Uri?>(viewModel.task.map { task ->
            task.enhancePath?.takeIf { task.isResultVideoDownloaded() }?.let(Uri::parse)
        }.distinctUntilChanged(), this) { videoUri ->
            val task = viewModel.task.value
            binding.videoView.loadVideos(task.originPath?.let(Uri::parse), videoUri)
        }
        // Save stays disabled until the task reports completed; every task emission re-evaluates
        // it.
        observe<EnhanceVideoTask>(viewModel.task, this) { task ->
            binding.save.isEnabled = task.isCompleted()
        }
        // Each new progress value of the task goes straight to the subtitle.
        observe<Int>(viewModel.task.map { it.progress }.distinctUntilChanged(), this) { value ->
            if (!viewModel.task.value.isCompleted()) binding.tvSubTitle.text = "$value%"
        }
    }

    override fun initViews() {
        // Saving goes through the premium, daily-limit and quality checks (EnhanceScreenAction kind 1).
        onViewClick(binding.save) { EnhanceScreenAction(this, 1)() }
        binding.icClose.setOnClickListener { finish() }
        // Playback is toggled only when loading reports ready; a false result leaves the players
        // untouched.
        binding.videoView.loadVideoCompleteListener = { ready ->
            if (ready) BeforeAfterVideoSlider.togglePlayback(binding.videoView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing KEY_TASK extra throws IllegalArgumentException, so the screen must be opened
        // with createVideoEnhancerIntent or an intent carrying the same extra.
        val task = intent.getParcelableExtra<EnhanceVideoTask>("KEY_TASK")
            ?: throw IllegalArgumentException("Required value was null.")

        // The download starts only when the result video is not yet present; it runs on the view
        // model's scope, so the screen does not wait for it.
        viewModel.updateTask(task)
        if (!task.isResultVideoDownloaded()) {
            viewModel.downloadResult()
        }

        // Only FHD and 2K set a subtitle and quality icon. Any other quality, including null,
        // keeps the layout's defaults.
        val quality = task.quality
        if (quality == "FHD") {
            binding.tvSubTitle.text = getString(R.string.common_fhd_quality)
            binding.videoOption.setQualityIcon(R.drawable.ic_hd_black_24dp)
        } else if (quality == "2K") {
            binding.tvSubTitle.text = getString(R.string.common_2k_quality)
            binding.videoOption.setQualityIcon(R.drawable.ic_enhance_video_2k_black_24dp)
        }

        binding.videoOption.setOnOptionChangeListener { option -> binding.videoView.setMode(option) }

        // The first check runs after updateTask, so processTask reads this task from the view
        // model.
        processTask()
        // Each event is stored before a new LifecycleEventCoroutine is launched with the state
        // holding it, so one coroutine starts per lifecycle event.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            lifecycleEvent.value = event
            lifecycleScope.launch(block = LifecycleEventCoroutine(viewModel, lifecycleEvent, null) as suspend CoroutineScope.() -> Unit)
        })

        Firebase.analytics.logEvent("VIDEO_ENHANCER_RESULT_LAUNCH", Bundle())
    }


    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.stopPlayers()
    }

    override fun onPause() {
        super.onPause()
        // Players are paused rather than stopped here; onDestroy stops them after
        // super.onDestroy().
        binding.videoView.pausePlayers()
    }

    /**
     * Loops through the dialog's result listener. Each reported upload step calls this again,
     * until the network check fails or the task reports completed, which downloads the result.
     */
    fun processTask() {
        if (!isNetworkAvailable(this)) {
            viewModel.sendError(ProcessingState(ConnectionError.NO_CONNECTION))
            return
        }

        val task = viewModel.task.value
        if (task.isCompleted()) {
            viewModel.downloadResult()
        }
        else {
            val fragmentManager = supportFragmentManager
            val dialog = VideoEnhancerUploadDialogFragment()
            dialog.arguments = bundleOf("video_task" to task)
            // The listener is registered on every call under the same key. A new registration
            // replaces the previous one, so only one is active. A result without "data" skips the
            // update but still reruns the check.
            fragmentManager.setFragmentResultListener(
                "VideoEnhancerUploadDialogFragment", this
            ) { _, result ->
                result.getParcelable<EnhanceVideoTask>("data")?.let(viewModel::updateTask)
                processTask()
            }
            dialog.show(fragmentManager, null)
        }
    }

    // The connection and request errors' retry leads back to the task check instead of the
    // default error handling
    override fun handleMessageErrorAction(errorState: ErrorState) {
        when (errorState) {
            is ProcessingState -> processTask()
            else -> super.handleMessageErrorAction(errorState)
        }
    }

    /**
     * Any fatal error just closes the screen instead of running the base class's handling.
     */
    override fun onFatalError(errorState: ErrorState) {
        finish()
    }

    companion object {
        @JvmStatic
        fun createVideoEnhancerIntent(context: Context, task: EnhanceVideoTask): Intent {
            return Intent(context, VideoEnhancerActivity::class.java).putExtra("KEY_TASK", task)
        }
    }
}

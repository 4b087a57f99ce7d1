package ixvelio.app.remove.screen.video.enhance

import android.os.Bundle
import android.support.v4.media.session.b_2
import androidx.fragment.app.a1_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.editor.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.ActivityVideoEnhancerBinding
import extensions.isNetworkAvailable
import jq.j1_2
import app.picker.ui.m0_2
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.base.ErrorState
import state.NoNetworkErrorState
import state.RequestErrorState
import videoenhance.EnhanceErrorState
import videoenhance.UploadErrorState
import app.video.enhance.VideoEnhancerUploadDialogFragment
import videoenhance.VideoEnhancerViewModel
import views.onViewClick

class VideoEnhancerActivity : BaseActivity() {

    val binding: ActivityVideoEnhancerBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVideoEnhancerBinding.inflate(layoutInflater)
    }

    private val videoViewModel: VideoEnhancerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[VideoEnhancerViewModel::class.java]
    }

    /**
     * The task check runs again only when the launched screen returns RESULT_OK.
     */
    private val resultLauncher = registerForActivityResult(a1_2(2)) { result ->
        if (result.resultCode == RESULT_OK)
            processTask()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        val bundle = Bundle()
        // The event is logged after super, so it fires even though the activity is already
        // finishing.
        Firebase.analytics.logEvent("VIDEO_ENHANCER_RESULT_CLICK_BACK", bundle)
    }

    override fun getViewModel(): VideoEnhancerViewModel {
        return videoViewModel
    }

    override fun observeViewModel() {
        b_2.F(getViewModel().resultState, this) { videoUri ->
            binding.videoPlayer.setVideoUri(videoUri)
        }
        b_2.F(getViewModel().task, this) { task ->
            binding.actionButton.isEnabled = task.isCompleted()
        }
        val progress = getViewModel().progress
        // The progress flow is wrapped before collection, and each emitted value goes straight to
        // the header.
        b_2.F(j1_2.k(m0_2(progress, 2)), this) { value ->
            binding.header.setProgress(value)
        }
    }

    override fun initViews() {
        onViewClick(binding.actionButton) { processTask() }
        binding.header.setOnClick { finish() }
        binding.videoPlayer.setLoadVideoCompleteListener { binding.videoPlayer.play() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // KEY_TASK is required. Starting this screen without it throws here in onCreate.
        val task = intent.getParcelableExtra<EnhanceVideoTask>("KEY_TASK")
            ?: throw IllegalArgumentException("Required value was null.")

        // The download starts only when the result video is not yet present. setTask runs at once
        // and does not wait for the download.
        if (!task.isResultVideoDownloaded()) {
            lifecycleScope.launch { getViewModel().downloadResultVideo(task) }
        }
        getViewModel().setTask(task)

        val quality = task.quality
        // Only "FHD" and "2K" change the label and icon. Any other quality keeps the layout
        // defaults.
        if (quality == "FHD") {
            binding.qualityText.text = getString(R.string.common_fhd_quality)
            binding.optionMenu.setQualityIcon(R.drawable.ic_hd_black_24dp)
        } else if (quality == "2K") {
            binding.qualityText.text = getString(R.string.common_2k_quality)
            binding.optionMenu.setQualityIcon(R.drawable.ic_enhance_video_2k_black_24dp)
        }

        binding.optionMenu.setOnOptionChangeListener { option -> getViewModel().setQuality(option) }

        processTask()

        Firebase.analytics.logEvent("VIDEO_ENHANCER_RESULT_LAUNCH", Bundle())
    }


    override fun onDestroy() {
        super.onDestroy()
        binding.videoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayer.pause()
    }

    /**
     * A completed task shows its result. Otherwise the upload dialog opens, and its fragment
     * result runs this check again.
     */
    fun processTask() {
        if (!isNetworkAvailable(this)) {
            getViewModel().setErrorState(NoNetworkErrorState())
            return
        }

        val task = getViewModel().task.value
        if (task.isCompleted()) {
            getViewModel().showResult()
        }
        else {
            getViewModel().prepareUpload()

            val fragmentManager = supportFragmentManager
            val dialog = VideoEnhancerUploadDialogFragment()
            dialog.task = task
            // The listener is tied to this activity's lifecycle. Registering again under the same
            // key replaces the previous listener.
            fragmentManager.setFragmentResultListener(
                "VideoEnhancerUploadDialogFragment", this
            ) { _, _ -> processTask() }
            dialog.show(fragmentManager, null)
        }
    }

    // These errors lead back to the task check instead of the default error handling
    override fun handleError(errorState: ErrorState) {
        when (errorState) {
            is NoNetworkErrorState, is RequestErrorState, is UploadErrorState, is EnhanceErrorState -> processTask()
            else -> super.handleError(errorState)
        }
    }

    /**
     * Any error that reaches the default handling closes the screen.
     */
    override fun onErrorHandled(errorState: ErrorState) {
        finish()
    }
}

package ixvelio.app.remove.screen.restore

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.editor.BaseActivity
import app.enhance.RemoteConfigManager
import app.remove.animevideo.AnimeVideoResultFragment
import app.remove.animevideo.RestorationClickHandler
import app.remove.animevideo.RestorationImageFragment
import app.remove.animevideo.RestorationLazyInit
import app.remove.animevideo.RestorationUiModel
import app.remove.animevideo.RestorationViewModel
import app.remove.animevideo.Tab
import app.remove.animevideo.collectRestorationUi
import app.remove.ui.EditorBottomBarController
import databinding.ActivityRestorationBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.HomeNavigator

/**
 * Restoration screen. The picked image is already held by the image processor when this starts
 * (the picker passes only "ARG_IS_SAMPLE_IMAGE" and, without a callback, "uri"); the view model
 * sends it to the backend to be restored and, where the restoration config enables it, turns the
 * result into an animated video. The image and video results each have their own fragment in the
 * media container; done saves the restored image to the gallery.
 */
class RestorationActivity : BaseActivity() {

    /**
     * Lazy because layoutInflater is not ready while the activity is being constructed. NONE skips
     * locking, since it is only read on the main thread.
     */
    val binding: ActivityRestorationBinding by lazy(LazyThreadSafetyMode.NONE) {
        RestorationLazyInit(this, 1).invoke() as ActivityRestorationBinding
    }

    /** Resolved through Koin for this activity; its fragments share it. */
    override val viewModel: RestorationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        RestorationLazyInit(this, 2).invoke() as RestorationViewModel
    }

    /** The last state shown; done saves its restored image. */
    private var currentState: RestorationUiModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        isSampleImage = intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false)

        binding.btnRetry.setOnClickListener(RestorationClickHandler(this, 0))
        binding.imgBack.setOnClickListener(RestorationClickHandler(this, 1))
        binding.imageOnly.setOnClickListener(RestorationClickHandler(this, 2))
        binding.videoEffect.setOnClickListener(RestorationClickHandler(this, 3))
        // The image/video switch is shown only where the config enables the video.
        binding.layoutResultModels.visibility =
            if (RemoteConfigManager.getRestorationConfig().isVideoEnabled) View.VISIBLE else View.GONE

        binding.bottomBar.setButtonDoneEnabled(false)
        binding.bottomBar.setCallbacks(object : EditorBottomBarController {
            override fun onDoneClick() = saveImage()
            override fun onCancelClick() = onBackPressedDispatcher.onBackPressed()
        })

        // Leaving drops the result, so it is confirmed first; kind 0 closes the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showAlert(
                    title = getString(R.string.popup_back_title),
                    body = getString(R.string.popup_back_body),
                    onSecondary = { RestorationLazyInit(this@RestorationActivity, 0).invoke() },
                )
            }
        })

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectRestorationUi(this@RestorationActivity)
            }
        }
    }

    /**
     * Shows the state: input blocked while loading, retry after an error, the saved message, the
     * selected tab's result in the media container, and done enabled once there is a result.
     */
    internal fun updateUi(state: RestorationUiModel) {
        currentState = state
        val loading = state.progressLoading
        binding.blockView.visibility = if (loading != null) View.VISIBLE else View.GONE
        if (loading != null) {
            showLoading(if (loading.messageRes != 0) getString(loading.messageRes) else "", false)
        } else {
            dismissLoading()
        }
        binding.btnRetry.visibility = if (state.hasError) View.VISIBLE else View.GONE
        binding.successMessage.visibility =
            if (state.showImageSavedMessage || state.showVideoSavedMessage) View.VISIBLE else View.GONE

        if (state.tab == Tab.IMAGE) {
            showImageResult()
        } else {
            showVideoResult()
        }
        // The selected tab's button is disabled, as the model buttons of the other AI screens.
        binding.imageOnly.isEnabled = state.tab != Tab.IMAGE
        binding.videoEffect.isEnabled = state.tab != Tab.VIDEO
        binding.bottomBar.setButtonDoneEnabled(!state.outputFilePath.isNullOrEmpty())
    }

    /** Puts the before/after image result in the media container, once. */
    fun showImageResult() {
        if (supportFragmentManager.findFragmentByTag(TAG_IMAGE_RESULT) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.media_container, RestorationImageFragment(), TAG_IMAGE_RESULT)
                .commitAllowingStateLoss()
        }
    }

    /** Puts the video result in the media container, once. */
    private fun showVideoResult() {
        if (supportFragmentManager.findFragmentByTag(TAG_VIDEO_RESULT) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.media_container, AnimeVideoResultFragment(), TAG_VIDEO_RESULT)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Saves the restored image to the gallery, with the watermark while the user is not premium,
     * and shows the saved-image dialog.
     */
    private fun saveImage() {
        val path = currentState?.outputFilePath?.takeIf { it.isNotEmpty() } ?: return
        showLoading("", false)
        lifecycleScope.launch {
            val result: SaveImageResult? = withContext(Dispatchers.IO) {
                viewModel.imageProcessor.load(path)?.let { bitmap ->
                    viewModel.imageProcessor.saveBitmap(
                        bitmap,
                        Bitmap.CompressFormat.JPEG,
                        viewModel.watermarkEnabled.value
                    )
                }
            }
            dismissLoading()
            if (result == null) {
                showApiErrorDialog()
                return@launch
            }
            showSavedImageDialog(result, { target, saved -> shareTo(target, saved) })
        }
    }

    /** Opens the service [target] picked in the saved-image dialog, from Home, on the saved image. */
    private fun shareTo(target: String, result: SaveImageResult?) {
        HomeNavigator.openHome(this, tool = target, imageUri = result?.nonWatermarkUri)
    }

    companion object {
        private const val TAG_IMAGE_RESULT = "RestorationImageFragment"
        private const val TAG_VIDEO_RESULT = "RestorationVideoResultFragment"
    }
}

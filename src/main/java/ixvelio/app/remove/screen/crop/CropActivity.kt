package ixvelio.app.remove.screen.crop

import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import app.holder.ActivityCropBinding

import app.editor.BaseEditorActivity
import app.editor.SubscriptionViewModel

import extensions.whenStarted

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar

import ui.setupWindowInsetsListener

class CropActivity : BaseEditorActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CropLazy(this, 0).invoke() as ActivityCropBinding }
    private val cropViewModel by lazy(LazyThreadSafetyMode.NONE) { CropLazy(this, 1).invoke() as CropViewModel }
    override val viewModel: SubscriptionViewModel
        get() = cropViewModel

    override fun getBottomBar(): EditorBottomBar = binding.bottomBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.topAppBar.apply {
            setupWindowInsetsListener()
            setBackButtonVisible(false)
            setSaveButtonVisible(false)
            setOnClicksListener { onBackClicked() }
        }
        binding.cropMenuView.apply {
            setCropListener { cropViewModel.onCropType(it) }
        }
        setupBottomBar(getBottomBar(), R.string.editor_tool_crop)

        whenStarted {
            cropViewModel.uiState.collectLatest(this@CropActivity::updateUi)
        }
        whenStarted {
            cropViewModel.bitmapCacheState.collectLatest(this@CropActivity::loadInputBitmap)
        }
    }

    /**
     * The bottom bar's done (BaseEditorActivity's editor-ready step): crops, saves the crop and
     * hands it back.
     */
    override fun onEditorReady() {
        lifecycleScope.launch {
            val bitmap = binding.cropImageView.getCroppedImage() ?: return@launch
            val uri = cropViewModel.saveBitmap(bitmap)

            if (uri != null) {
                finishWithResult(uri, "crop")
            }
        }
    }

    /** The top bar's back: the same as the system back. */
    private fun onBackClicked() {
        onBackPressedDispatcher.onBackPressed()
    }

    /** Shows the crop options and applies the picked one's ratio to the crop frame. */
    private fun updateUi(state: UiState) {
        binding.cropMenuView.setCropOptions(state.cropItems)
        binding.cropMenuView.setSelectedCrop(state.selectedItem)
        val cropImageView = binding.cropImageView
        when (val item = state.selectedItem) {
            is FixedRatio -> cropImageView.setAspectRatio(item.aspectRatioX, item.aspectRatioY)
            // The image's own ratio; before the image is loaded there is none to keep yet.
            OriginalCropItem -> cropImageView.wholeImageRect?.let {
                cropImageView.setAspectRatio(it.width(), it.height())
            }
            else -> cropImageView.clearAspectRatio()
        }
    }

    /** Loads the image to crop; Uri.EMPTY means it is not known yet. */
    private fun loadInputBitmap(uri: Uri) {
        if (uri != Uri.EMPTY) {
            binding.cropImageView.setImageUriAsync(uri)
        }
    }
}

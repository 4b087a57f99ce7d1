package ixvelio.app.remove.screen.galtavik

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.editor.BaseActivity
import app.galtavik.Failed
import app.galtavik.GaltaVikFacesState
import app.galtavik.GaltaVikViewModel
import app.galtavik.Idle
import app.galtavik.ImageUriSuccess
import app.galtavik.LoadFailed
import app.galtavik.LoadedMasks
import app.galtavik.Loading
import app.galtavik.MaskViewModel
import app.galtavik.NoMasks
import app.galtavik.ObserveImageUriFlow
import app.galtavik.ObserveMaskState
import app.galtavik.ObserveSaveState
import app.galtavik.ProcessSkinJob
import app.galtavik.Processing
import app.galtavik.SaveViewModel
import app.galtavik.SkinState
import app.galtavik.SliderChangeListener
import app.galtavik.StateFactory
import app.remove.ui.EditorBottomBarController
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.databinding.ActivityGaltaVikBinding
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.HomeNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * AI skin screen. The picked image is already held by the image processor when this starts (the
 * picker passes only "ARG_IS_SAMPLE_IMAGE" and, without a callback, "uri"); the view model sends
 * it to the backend for the acne and whitening masks of the faces in it. The preview applies both
 * masks with the GPU filters at the sliders' intensities; done renders the same filters at full
 * size and saves the result to the gallery.
 */
class GaltaVikActivity : BaseActivity() {

    /**
     * Lazy because layoutInflater is not ready while the activity is being constructed. NONE skips
     * locking, since it is only read on the main thread.
     */
    val binding: ActivityGaltaVikBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGaltaVikBinding.inflate(layoutInflater)
    }

    /**
     * From Koin like the other screens. Koin's viewModel() is imported under another name because
     * the viewModel() member below would otherwise be picked.
     */
    override val viewModel: GaltaVikViewModel by koinViewModel()

    /** The preview's acne (smoothing) filter; the first slider sets its intensity. */
    val maskViewModel: Lazy<MaskViewModel> =
        lazy(LazyThreadSafetyMode.NONE) { StateFactory.initialStateFactory() as MaskViewModel }

    /** The preview's whitening filter; the second slider sets its intensity. */
    val saveViewModel: Lazy<SaveViewModel> =
        lazy(LazyThreadSafetyMode.NONE) { StateFactory.updatedStateFactory() as SaveViewModel }

    /** Java-style accessor used by the state observers. */
    fun viewModel(): GaltaVikViewModel = viewModel

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        isSampleImage = intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false)

        binding.imgBack.setOnClickListener { finish() }
        binding.bottomBar.setTitle(getString(R.string.service_ai_skin_title))
        // Nothing can be saved until the masks are in.
        binding.bottomBar.setButtonDoneEnabled(false)
        binding.bottomBar.setCallbacks(object : EditorBottomBarController {
            override fun onDoneClick() = saveImage()
            override fun onCancelClick() = finish()
        })

        binding.sliderSmooth.addOnChangeListener(SliderChangeListener(this, 0))
        binding.sliderWhiten.addOnChangeListener(SliderChangeListener(this, 1))
        maskViewModel.value.setIntensity(binding.sliderSmooth.value / 100f, maskViewModel.value.intensityLocation)
        saveViewModel.value.setIntensity(binding.sliderWhiten.value / 100f, saveViewModel.value.intensityLocation)

        // Holding the compare button shows the original over the retouched preview.
        binding.compareButton.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> binding.imageView.visibility = View.VISIBLE
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.imageView.visibility = View.GONE
            }
            true
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ObserveImageUriFlow(this@GaltaVikActivity) }
                launch { ObserveMaskState(this@GaltaVikActivity) }
                launch { ObserveSaveState(this@GaltaVikActivity) }
            }
        }
    }

    /**
     * Shows the mask state: a spinner while loading, the filtered preview once the masks are in,
     * the no-face message without them, and the original alone after an error (the error dialog
     * comes from the view model's error event).
     */
    fun updateUiWithMask(state: GaltaVikFacesState) {
        when (state) {
            Loading -> {
                binding.loadingView.visibility = View.VISIBLE
                binding.imageView.visibility = View.VISIBLE
                binding.compareButton.visibility = View.GONE
                binding.bottomBar.setButtonDoneEnabled(false)
            }
            is LoadedMasks -> {
                binding.loadingView.visibility = View.GONE
                val acneFilter = maskViewModel.value
                acneFilter.setSource(state.acneMask)
                // The whitening mask is optional; without it only the acne filter is applied, and
                // with it whitening runs first, as when the image is saved.
                val whiteningMask = state.whiteningMask
                val filters = if (whiteningMask != null) {
                    saveViewModel.value.setSource(whiteningMask)
                    listOf(saveViewModel.value, acneFilter)
                } else {
                    listOf(acneFilter)
                }
                binding.gpuImageView.setFilter(GPUImageFilterGroup(filters))
                binding.imageView.visibility = View.GONE
                binding.compareButton.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.VISIBLE
                binding.noFaceLayout.visibility = View.GONE
                binding.bottomBar.setButtonDoneEnabled(true)
            }
            NoMasks -> {
                binding.loadingView.visibility = View.GONE
                binding.imageView.visibility = View.VISIBLE
                binding.compareButton.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.noFaceLayout.visibility = View.VISIBLE
                binding.bottomBar.setButtonDoneEnabled(false)
            }
            LoadFailed -> {
                binding.loadingView.visibility = View.GONE
                binding.imageView.visibility = View.VISIBLE
                binding.compareButton.visibility = View.GONE
                binding.bottomBar.setButtonDoneEnabled(false)
            }
            else -> Unit
        }
    }

    /**
     * Shows the save state: the loading dialog while the retouched image is rendered, then the
     * image saved to the gallery and the saved-image dialog, or the error dialog when it failed.
     */
    fun handleExportImage(state: SkinState) {
        when (state) {
            Idle -> Unit
            Processing -> showLoading(getString(R.string.popup_ai_skin_processing_message), false)
            is ImageUriSuccess -> {
                viewModel.skinState.value = Idle
                lifecycleScope.launch { saveToGallery(state.uri) }
            }
            Failed -> {
                viewModel.skinState.value = Idle
                dismissLoading()
                showApiErrorDialog()
            }
            else -> Unit
        }
    }

    /** Renders the retouched image at the sliders' intensities; the save state reports back. */
    private fun saveImage() {
        val smoothness = binding.sliderSmooth.value / 100f
        val brightness = binding.sliderWhiten.value / 100f
        // The acne filter takes the first value and the whitening filter the second.
        viewModel.viewModelScope.launch { ProcessSkinJob(viewModel, smoothness, brightness).run() }
    }

    /**
     * Copies the retouched file at [uri] to the gallery, with the watermark while the user is not
     * premium, and shows the saved-image dialog.
     */
    private suspend fun saveToGallery(uri: Uri) {
        val result: SaveImageResult? = withContext(Dispatchers.IO) {
            viewModel.imageProcessor.load(uri)?.let { bitmap ->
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
            return
        }
        showSavedImageDialog(result, { target, saved -> shareTo(target, saved) })
    }

    /** Opens the service [target] picked in the saved-image dialog, from Home, on the saved image. */
    private fun shareTo(target: String, result: SaveImageResult?) {
        HomeNavigator.openHome(this, tool = target, imageUri = result?.nonWatermarkUri)
    }
}

package ixvelio.app.remove.screen.crop

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import databinding.CropBinding

import app.editor.BaseEditorActivity

import extensions.whenStarted

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar

import ui.setupWindowInsetsListener

class CropActivity : BaseEditorActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CropBinding.inflate(layoutInflater) }
    override val viewModel: CropViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[CropViewModel::class.java]
    }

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
            setCropListener { onCropType(it) }
        }
        setupBottomBar(getBottomBar(), R.string.editor_tool_crop)

        whenStarted {
            viewModel.uiState.collectLatest(this@CropActivity::updateUi)
        }
        whenStarted {
            viewModel.bitmapCacheState.collectLatest(this@CropActivity::loadInputBitmap)
        }
    }

    override fun observeState() {
        lifecycleScope.launch {
            val bitmap = binding.cropImageView.getCroppedImage() ?: return@launch
            val uri = viewModel.saveBitmap(bitmap)

            if (uri != null) {
                finishWithResult(uri, "crop")
            }
        }
    }
}

package ixvelio.app.remove.screen.removebg.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.bitmap.EmptyBitmapChecker
import app.editor.BaseActivity
import app.enhance.ImageProcessor
import app.remove.ui.EditorBottomBarController
import app.removebg.editor.BitmapCallback
import app.removebg.editor.BrushMode
import app.removebg.editor.CollectBannerFlow
import app.removebg.editor.CollectCountFlow
import app.removebg.editor.CollectProgressFlow
import app.removebg.editor.CollectSelectionFlow
import app.removebg.editor.CollectStateFlow
import app.removebg.editor.ExportImageAction
import app.removebg.editor.GenerateEditBgBitmapAction
import app.removebg.editor.MainEditorUiModel
import app.removebg.editor.ObserveErrorState
import app.removebg.editor.ObserveSecondaryErrors
import app.removebg.editor.ObserveUiModel
import app.removebg.editor.RemoveBgEditorViewModel
import app.removebg.editor.ToCropArgs
import app.ui.tools.RemoveBackgroundTool
import app.ui.tools.RemoveBackgroundViewModel
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import databinding.RemoveBackgroundMainEditorBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.base.ContentHost
import ixvelio.app.remove.screen.base.ErrorState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import ixvelio.app.remove.screen.removebg.crop.cropResult
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The first screen of RemoveBackgroundActivity: the picked image with the background removed by
 * [removeViewModel], refined with the erase and restore brushes of the editor view, and from here
 * taken to the crop screen or on to the edit-background screen with the exported cut-out.
 *
 * The flows are collected by the small jobs of app.removebg.editor: the removal's state is applied
 * to [editorViewModel] (CollectStateFlow), whose editor state is shown by [updateUi], and an
 * exported cut-out's path opens the edit-background screen (CollectProgressFlow).
 */
class RemoveBackgroundMainEditorFragment : Fragment() {

    @JvmField
    var viewBinding: RemoveBackgroundMainEditorBinding? = null

    /** The views; null before onCreateView and after onDestroyView. */
    val binding: RemoveBackgroundMainEditorBinding?
        get() = viewBinding

    val editorViewModel: RemoveBgEditorViewModel by viewModel()

    val removeViewModel: RemoveBackgroundViewModel by viewModel()

    /** The activity's view model, shared with the crop and edit-background screens. */
    val sharedViewModelLazy: Lazy<RemoveBackgroundTool> = activityViewModel()

    /** Tells a cut-out that kept nothing, which is not worth exporting. */
    val bitmapCheckerLazy: Lazy<EmptyBitmapChecker> = lazy { EmptyBitmapChecker() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RemoveBackgroundMainEditorBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.bottomBar.setTitle(getString(R.string.service_remove_bg_title))
        binding.bottomBar.setCallbacks(object : EditorBottomBarController {
            override fun onDoneClick() = handleDialogAction(GenerateEditBgBitmapAction.INSTANCE)
            override fun onCancelClick() { requireActivity().finish() }
        })
        binding.backButton.setOnClickListener { requireActivity().finish() }
        binding.undoButton.setOnClickListener { binding.editorView.undo(); updateHistoryButtons() }
        binding.redoButton.setOnClickListener { binding.editorView.redo(); updateHistoryButtons() }
        binding.cropButton.setOnClickListener { openCrop() }
        binding.saveButton.setOnClickListener { handleDialogAction(ExportImageAction.INSTANCE) }
        binding.editorView.setOnBrushChangeListener { _, _ -> updateHistoryButtons() }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.editorView.setBrushMode(if (tab.position == 1) BrushMode.RESTORE else BrushMode.ERASE)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.slider.addOnChangeListener { _, value, fromUser -> if (fromUser) onSliderValueChanged(value.toInt()) }
        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}
            override fun onStopTrackingTouch(slider: Slider) {
                binding.canvasView.visibility = View.GONE
            }
        })
        binding.canvasView.visibility = View.GONE
        setEditorSize(binding.slider.value.toInt())

        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { CollectStateFlow(this@RemoveBackgroundMainEditorFragment).invoke() }
        scope.launch { ObserveUiModel(this@RemoveBackgroundMainEditorFragment).invoke() }
        scope.launch { CollectSelectionFlow(this@RemoveBackgroundMainEditorFragment).invoke() }
        scope.launch { CollectProgressFlow(this@RemoveBackgroundMainEditorFragment).invoke() }
        scope.launch { CollectBannerFlow(this, this@RemoveBackgroundMainEditorFragment).invoke() }
        scope.launch { CollectCountFlow(this@RemoveBackgroundMainEditorFragment).invoke() }
        scope.launch { ObserveErrorState(this@RemoveBackgroundMainEditorFragment).invoke() }
        scope.launch { ObserveSecondaryErrors(this@RemoveBackgroundMainEditorFragment).invoke() }
        // A crop finished on the crop screen brings its cropped photo and mask back here.
        scope.launch {
            sharedViewModelLazy.value.cropResult.filterNotNull().collect {
                editorViewModel.uiState.value = MainEditorUiModel(it.originalImage, it.resultImage, it.cropRect, it.originalPath, it.resultPath, null, null, false)
            }
        }

        // The first start removes the background of the image the activity was opened with; a
        // recreated view finds the result in the view models.
        if (savedInstanceState == null && editorViewModel.uiState.value.let { (it as MainEditorUiModel).bitmap == null }) {
            val path = ImageProcessor.getOutputPath()
            startRemoveBackground(path)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /** Removes the background of the image at [path] and shows it while the removal runs. */
    fun startRemoveBackground(path: String) {
        if (path.isEmpty()) return
        removeViewModel.removeBackground(path)
    }

    /** Shows the editor's state: the image, its mask and whether undo and redo can run. */
    fun updateUi(model: Any?) {
        val state = model as? MainEditorUiModel ?: return
        val binding = binding ?: return
        state.bitmap?.let { binding.editorView.setInitialImageBitmap(it) }
        state.maskBitmap?.let { binding.editorView.setMaskBitmap(it) }
        binding.cropButton.isEnabled = state.bitmapPath != null && state.maskPath != null
        updateHistoryButtons()
    }

    private fun updateHistoryButtons() {
        val binding = binding ?: return
        binding.undoButton.isEnabled = binding.editorView.canUndo() || editorViewModel.history.canUndo()
        binding.redoButton.isEnabled = binding.editorView.canRedo() || editorViewModel.history.canRedo()
        binding.bottomBar.setButtonDoneEnabled(editorViewModel.uiState.value.let { (it as MainEditorUiModel).bitmap != null })
    }

    /** Hands a screen error to the host activity's dialogs. */
    fun handleError(error: ErrorState?) {
        if (error == null) return
        (activity as? BaseActivity)?.handleError(error)
    }

    /** Brings the tools back once an export has finished. */
    fun showBottomSheet() {
        val binding = binding ?: return
        binding.bottomBar.visibility = View.VISIBLE
        binding.blockView.visibility = View.GONE
    }

    /**
     * Takes the (editing path, saved path) pair of an export: the saved cut-out opens the
     * edit-background screen through the editor's path state.
     */
    fun handleExportResult(result: Any?) {
        val savedPath = (result as? Pair<*, *>)?.second as? String ?: return
        editorViewModel.pathStateFlow.value = savedPath
    }

    /** Sets the brush size of the editor and the size of the brush preview. */
    fun setEditorSize(size: Int) {
        val binding = binding ?: return
        binding.canvasView.layoutParams = binding.canvasView.layoutParams.apply {
            width = size
            height = size
        }
        binding.editorView.setBrushSize(size.toFloat())
    }

    /** The brush-size slider moved: the preview shows the new size while dragging. */
    fun onSliderValueChanged(value: Int) {
        binding?.canvasView?.visibility = View.VISIBLE
        setEditorSize(value)
    }

    /**
     * Runs a confirmed action: [ExportImageAction] and [GenerateEditBgBitmapAction] both export
     * the cut-out as it stands after the brushes, which then opens the edit-background screen.
     */
    fun handleDialogAction(action: ContentHost) {
        when (action) {
            ExportImageAction.INSTANCE, GenerateEditBgBitmapAction.INSTANCE -> exportCutout()
        }
    }

    private fun exportCutout() {
        val binding = binding ?: return
        binding.blockView.visibility = View.VISIBLE
        binding.bottomBar.visibility = View.INVISIBLE
        binding.editorView.afterBrushSync { brushed ->
            val state = editorViewModel.uiState.value as MainEditorUiModel
            val image = state.bitmap
            val mask = brushed as? Bitmap ?: state.maskBitmap
            if (image == null || mask == null) {
                showBottomSheet()
            } else {
                BitmapCallback(this, 1).invoke(composeCutout(image, mask))
            }
        }
    }

    /** The image with everything the mask leaves clear made transparent. */
    private fun composeCutout(image: Bitmap, mask: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(image, 0f, 0f, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
        val scaledMask = if (mask.width == image.width && mask.height == image.height) mask
        else Bitmap.createScaledBitmap(mask, image.width, image.height, true)
        canvas.drawBitmap(scaledMask, 0f, 0f, paint)
        return result
    }

    private fun openCrop() {
        val state = editorViewModel.uiState.value as MainEditorUiModel
        val bitmapPath = state.bitmapPath ?: return
        val maskPath = state.maskPath ?: return
        NavHostFragment.findNavController(this).navigate(ToCropArgs(bitmapPath, maskPath))
    }
}

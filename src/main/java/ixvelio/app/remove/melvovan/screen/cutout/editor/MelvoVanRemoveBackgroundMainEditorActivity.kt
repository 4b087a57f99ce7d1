package ixvelio.app.remove.melvovan.screen.cutout.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.android.material.textfield.g_2

import analytics.Analytics

import app.editor.BaseActivity

import app.melvovan.editor.CreateViewModel
import cutout.EditorCallbacks
import app.melvovan.editor.MainEditorUiCollector
import app.melvovan.editor.MaskMergeCoroutine
import app.melvovan.editor.NoOpAction
import app.melvovan.editor.ResultCollector
import app.melvovan.editor.ToolbarClickListener

import app.holder.CustomTabBinding
import databinding.EditorBinding

import app.removebg.editor.EditParams

import app.remove.ui.SliderChangeListener

import app.enhance.ImageProcessor

import java.util.Stack

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import lifecycle.repeatOnStarted

import preview.BrushPreviewListener

import tabs.TabSelectedListener

import app.media.ui.MultiSliderListener

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.customview.BrushImageView
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

class MelvoVanRemoveBackgroundMainEditorActivity : BaseActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate. The unsynchronized lazy
     * assumes only main-thread access.
     */
    val binding: EditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorBinding.inflate(
            layoutInflater,
        )
    }

    override val viewModel: CreateViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
        ).get(CreateViewModel::class.java)
    }

    /**
     * The merge runs in the view model's scope, so stopping this activity does not cancel it. The
     * history below is applied right away, without waiting for the merge.
     */
    fun applyEditorState(c: EditParams) {
        val vm = viewModel
        val editing = c.editingBitmapPath
        val mask = c.maskBitmapPath
        vm.viewModelScope.launch(block = MaskMergeCoroutine(vm, editing, mask, c.cropRect, null))

        val uh = c.undoStack
        val rh = c.redoStack

        binding.editorView.setHistory(uh, rh)
    }

    /**
     * The canvas container is made square, width by width, and the brush size takes the same pixel
     * value.
     */
    fun setCanvasSize(width: Int) {
        with(binding.canvasContainer) {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = width
            layoutParams.height = width
            setLayoutParams(layoutParams)
        }
        binding.editorView.setBrushSize(width)
    }

    /**
     * Undo counts history from both the editor view and the view model. Done is enabled by pending
     * strokes or by anything left to redo.
     */
    fun updateButtonStates() {
        binding.undoButton.isEnabled = binding.editorView.canUndo() || viewModel.history.canUndo()
        binding.doneButton.isEnabled =
            (binding.editorView.binding.brushImageView as BrushImageView).strokes.isNotEmpty() ||
                viewModel.history.canRedo()
    }

    /**
     * A confirmation dialog appears only when there is something to undo. Otherwise the activity
     * closes at once. The analytics event is logged in both cases, before the user answers the
     * dialog.
     */
    override fun onBackPressed() {
        if (binding.editorView.canUndo() || viewModel.history.canUndo()) {
            showAlertWithDefaults(
                message = getString(R.string.popup_back_body),
                onConfirm = EditorCallbacks(this, 0),
                onDismiss = NoOpAction.INSTANCE,
            )
        } else {
            finish()
        }
        val bundle = Bundle()
        Analytics.getInstance().logEvent("REMOVEBG_RESULT_CLICK_BACK", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Without the "data" extra the UI state is left unchanged. A null URI path is passed on as
        // an empty string.
        intent.getParcelableExtra<RemovedImageData>("data")
            ?.let {
                val editing = it.originUri.path ?: ""
                val mask = it.maskUri.path ?: ""
                val editingBitmap = ImageProcessor.decodeBitmap(editing)
                val maskBitmap = ImageProcessor.decodeBitmap(mask)
                viewModel.uiState.update {
                    it.copy(
                        editingBitmap = editingBitmap, maskBitmap = maskBitmap,
                        editingBitmapPath = editing,
                        maskBitmapPath = mask
                    )
                }
            }
        binding.backButton.setOnClickListener(ToolbarClickListener(this, 1))
        binding.touchOverlay.setOnTouchListener(g_2(this, 6))
        binding.undoButton.setOnClickListener(ToolbarClickListener(this, 2))
        binding.doneButton.setOnClickListener(ToolbarClickListener(this, 3))
        binding.editorView.apply {
            // Empty stacks stand in when the view model holds no saved history.
            setHistory(viewModel.undoStack ?: Stack(), viewModel.redoStack ?: Stack())
        }
        // Sets button states before any stroke or collected state arrives.
        updateButtonStates()

        val tab1 = binding.tabLayout.getTabAt(0)
        tab1?.setCustomView(
            CustomTabBinding.inflate(LayoutInflater.from(this)).root
                .also {
                    it.text =
                        getString(R.string.remove_background_subtitle_erase)
                    it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_eraser, 0, 0, 0)
                },
        )

        val tab2 =
            binding.tabLayout.getTabAt(1)
        tab2?.setCustomView(
            CustomTabBinding.inflate(LayoutInflater.from(this)).root
                .also {
                    it.text =
                        getString(R.string.remove_background_subtitle_restore)
                    it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_revert, 0, 0, 0)
                },
        )

        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this, 5))

        // Tab indices must follow the brushMode enum order, with erase at index 0 and restore at
        // index 1.
        binding.tabLayout.getTabAt(viewModel.uiState.value.brushMode.ordinal)?.select()

        binding.slider.apply {
            b(SliderChangeListener(this@MelvoVanRemoveBackgroundMainEditorActivity, 2))
            a(MultiSliderListener(this@MelvoVanRemoveBackgroundMainEditorActivity, 4))
        }

        // The canvas container starts hidden.
        binding.canvasContainer.visibility = View.GONE
        binding.editorView.setOnBrushChangeListener(BrushPreviewListener(this, 12))
        binding.editorView.setMiniMapView(binding.miniMapView)

        binding.saveButton.setOnClickListener(ToolbarClickListener(this, 0))

        repeatOnStarted(this, MainEditorUiCollector(this, null))
        repeatOnStarted(this, ResultCollector(this, null))
    }
}

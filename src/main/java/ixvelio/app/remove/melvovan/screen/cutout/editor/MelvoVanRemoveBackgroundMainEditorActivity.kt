/*
 * Lets the user refine a background-removal mask. onCreate decodes the original image and the mask
 * from the paths in the intent's "data" extra into the view model's UI state. It then wires
 * erase/restore tabs, a brush-size slider and the undo, done and save buttons to the editor view.
 * Undo history comes from two places: strokes held by the editor view, and mask merges kept in the
 * view model. Done bakes the strokes into the mask with applyMask and gives the view model's
 * stacks back to the view. Save launches saveMask in the view model scope.
 */
package ixvelio.app.remove.melvovan.screen.cutout.editor

import android.os.Bundle
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope

import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout

import analytics.Analytics

import app.editor.BaseActivity

import app.melvovan.editor.CreateViewModel
import app.melvovan.editor.MainEditorUiCollector
import app.melvovan.editor.MaskMergeCoroutine
import app.melvovan.editor.ResultCollector

import app.holder.CustomTabBinding
import databinding.EditorBinding

import app.removebg.editor.EditParams

import app.removebg.editor.BrushMode

import app.enhance.ImageProcessor

import java.util.Stack

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.tasks.BooleanUtils.repeatOnStarted

import org.koin.androidx.viewmodel.ext.android.viewModel

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

class MelvoVanRemoveBackgroundMainEditorActivity : BaseActivity() {

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the binding must first be read from a
     * single thread; setContentView in onCreate is the first read.
     */
    val binding: EditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorBinding.inflate(
            layoutInflater,
        )
    }

    override val viewModel: CreateViewModel by viewModel()

    /**
     * Restores a saved session: it starts a mask merge for the given paths and crop rect, then
     * gives the editor view the saved undo and redo stacks.
     */
    fun applyEditorState(c: EditParams) {
        val vm = viewModel
        val editing = c.editingBitmapPath
        val mask = c.maskBitmapPath
        // The merge is launched in the view model's scope, and this method does not wait for it to
        // finish.
        vm.viewModelScope.launch(block = MaskMergeCoroutine(vm, editing, mask, c.cropRect))

        // The cast to Stack<Any> is unchecked because generic arguments are erased at runtime;
        // only the Stack type itself is verified.
        @Suppress("UNCHECKED_CAST")
        val uh = c.undoStack as Stack<Any>
        @Suppress("UNCHECKED_CAST")
        val rh = c.redoStack as Stack<Any>

        binding.editorView.setHistory(uh, rh)
    }

    /**
     * Makes the canvas container a square of `width` pixels and uses the same value as the brush
     * size; for example, a slider value of 40.7 gives a 40×40 container and a 40f brush.
     */
    fun setCanvasSize(width: Int) {
        with(binding.canvasContainer) {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = width
            layoutParams.height = width
            // The params are assigned back rather than only changed in place, so the view requests
            // a new layout with the new size.
            setLayoutParams(layoutParams)
        }
        binding.editorView.setBrushSize(width.toFloat())
    }

    /**
     * Undo counts history from both the editor view and the view model. Done is enabled by pending
     * strokes (the editor view's undo history) or by anything left to redo.
     */
    fun updateButtonStates() {
        binding.undoButton.isEnabled = binding.editorView.canUndo() || viewModel.history.canUndo()
        binding.doneButton.isEnabled =
            binding.editorView.canUndo() ||
                viewModel.history.canRedo()
    }

    override fun onBackPressed() {
        if (binding.editorView.canUndo() || viewModel.history.canUndo()) {
            showAlert(
                body = getString(R.string.popup_back_body),
                onSecondary = { finish() },
            )
        } else {
            finish()
        }
        // The analytics event is logged on every back press, whether the dialog opened or the
        // activity finished.
        val bundle = Bundle()
        Analytics.getInstance().logEvent("REMOVEBG_RESULT_CLICK_BACK", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // If the extra is missing, nothing is decoded and the UI state keeps its previous values.
        intent.getParcelableExtra<RemovedImageData>("data")
            ?.let {
                // A Uri without a path falls back to an empty path string.
                val editing = it.originUri.path ?: ""
                val mask = it.maskUri.path ?: ""
                // Both bitmaps are decoded synchronously here, before any listener is attached.
                val editingBitmap = ImageProcessor.decodeBitmap(editing)
                val maskBitmap = ImageProcessor.decodeBitmap(mask)
                // The paths are stored alongside the bitmaps, so the state holds both the pixels
                // and where they came from.
                viewModel.uiState.update {
                    it.copy(
                        editingBitmap = editingBitmap, maskBitmap = maskBitmap,
                        editingBitmapPath = editing,
                        maskBitmapPath = mask
                    )
                }
            }
        // The on-screen back button goes through the same confirmation as the system back.
        binding.backButton.setOnClickListener { onBackPressed() }
        // While the overlay is pressed the original image shows, to compare with the cut-out.
        binding.touchOverlay.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> binding.editorView.updateToolVisibility(true)
                // On release the tool is shown again only in RESTORE mode; in erase mode it stays
                // hidden.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.editorView.updateToolVisibility(
                    viewModel.uiState.value.brushMode == BrushMode.RESTORE
                )
            }
            // Returning true consumes ACTION_DOWN; without that, the rest of the gesture,
            // including ACTION_UP, would not reach this listener.
            true
        }
        // The view's own strokes are undone first, then the merges kept in the view model.
        binding.undoButton.setOnClickListener {
            if (binding.editorView.canUndo()) binding.editorView.undo() else viewModel.undo()
            updateButtonStates()
        }
        // Done draws the strokes into the mask, which then takes the place of the strokes.
        binding.doneButton.setOnClickListener {
            // Only a Bitmap result is applied; any other result, null included, leaves the mask
            // and history as they were.
            binding.editorView.afterBrushSync { mask ->
                if (mask is Bitmap) {
                    viewModel.applyMask(mask)
                    // A null stack from the view model is replaced with a new empty Stack, so the
                    // view always gets two stacks.
                    binding.editorView.setHistory(viewModel.undoStack ?: Stack(), viewModel.redoStack ?: Stack())
                }
            }
        }
        binding.editorView.apply {
            // The view starts with the view model's history, so merges already applied can be
            // undone right away.
            setHistory(viewModel.undoStack ?: Stack(), viewModel.redoStack ?: Stack())
        }
        // The button states are computed once here; after this, brush changes and undo clicks
        // refresh them.
        updateButtonStates()

        val tab1 = binding.tabLayout.getTabAt(0)
        tab1?.setCustomView(
            CustomTabBinding.inflate(LayoutInflater.from(this)).tabLabel
                .also {
                    it.text =
                        getString(R.string.remove_background_subtitle_erase)
                    it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_eraser, 0, 0, 0)
                },
        )

        val tab2 =
            binding.tabLayout.getTabAt(1)
        tab2?.setCustomView(
            CustomTabBinding.inflate(LayoutInflater.from(this)).tabLabel
                .also {
                    it.text =
                        getString(R.string.remove_background_subtitle_restore)
                    it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_revert, 0, 0, 0)
                },
        )

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position selects the BrushMode by ordinal, so tab 0 (erase) maps to
                // entries[0] and tab 1 (restore) to entries[1]; the enum order must match the tab
                // order.
                val mode = BrushMode.entries[tab.position]
                viewModel.uiState.update { it.copy(brushMode = mode) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // This runs after the listener is added, so a change of tab writes the mode back; if the
        // matching tab is already selected, only the empty onTabReselected fires.
        binding.tabLayout.getTabAt(viewModel.uiState.value.brushMode.ordinal)?.select()

        binding.slider.apply {
            // canvasView shows the brush size while dragging and hides after release.
            addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    binding.canvasView.visibility = View.VISIBLE
                    setCanvasSize(slider.value.toInt())
                }

                override fun onStopTrackingTouch(slider: Slider) {
                    binding.canvasView.visibility = View.GONE
                    setCanvasSize(slider.value.toInt())
                }
            })
            // Every value change resizes the canvas, and the fromUser flag is ignored, so the size
            // follows the slider during a drag as well as at its ends.
            addOnChangeListener { _, value, _ -> setCanvasSize(value.toInt()) }
        }

        // The canvas container starts hidden.
        binding.canvasContainer.visibility = View.GONE
        // Each brush change refreshes Undo and Done, since the view's undo history may have
        // changed.
        binding.editorView.setOnBrushChangeListener { _, _ -> updateButtonStates() }
        binding.editorView.setMiniMapView(binding.miniMapView)

        // Save draws the strokes into the mask and returns it; with no strokes the mask as it is.
        binding.saveButton.setOnClickListener {
            binding.editorView.afterBrushSync { mask ->
                val refined = mask as Bitmap? ?: viewModel.uiState.value.maskBitmap
                // saveMask is a suspend function, so it runs in a coroutine in the view model's
                // scope.
                if (refined != null) viewModel.viewModelScope.launch { viewModel.saveMask(refined) }
            }
        }

        // UI state and results are handled by these two collectors, both registered through
        // repeatOnStarted.
        repeatOnStarted(this, MainEditorUiCollector(this))
        repeatOnStarted(this, ResultCollector(this))
    }
}

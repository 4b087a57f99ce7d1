package ixvelio.app.remove.screen.minebex

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.editor.BaseActivity
import app.remove.ui.LazyStubViewHolder
import ixvelio.app.remove.customview.EditorTopAppBar
import ixvelio.app.remove.databinding.ActivityMineBexBinding
import ixvelio.app.remove.screen.picker.PickupImageRouter
import kotlinx.coroutines.launch
import minebex.AdjustMenuCollector
import minebex.BgImagesCollector
import minebex.CollageUiState
import minebex.CollectFilterMenuLambda
import minebex.CollectPickupResultLambda
import minebex.CollectStateLambda
import minebex.MineBexClickListener
import minebex.MineBexInitializer
import minebex.MineBexListener
import minebex.MineBexListener2
import minebex.MineBexResultCallback
import minebex.MineBexViewModel
import minebex.PendingStateCollector
import minebex.SaveCollageLambda
import minebex.TemplatesStateCollector
import minebex.UiStateCollector
import minebex.UndoRedoCollector
import minebex.UndoRedoFlags
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.launchWithLifecycle

/**
 * Photo collage screen. It is opened from the asset picker with the picked image uris in the
 * "uris" extra, which the view model reads back through its SavedStateHandle.
 */
class MineBexActivity : BaseActivity() {

    /**
     * Lazy without locking, so it must only be touched from the main thread.
     */
    val binding: ActivityMineBexBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMineBexBinding.inflate(layoutInflater)
    }

    override val viewModel: MineBexViewModel by viewModel()

    /**
     * Routes picker results for the collage; built on first use by MineBexInitializer kind 0.
     */
    val pickupImageRouter: PickupImageRouter by lazy(LazyThreadSafetyMode.NONE) { MineBexInitializer(this, 0)() as PickupImageRouter }

    /**
     * The lazily inflated hint view; null until a screen part creates it.
     */
    var lazyStubViewHolder: LazyStubViewHolder? = null

    /**
     * Replaces the image of the selected collage item with the picked one.
     */
    private val replaceImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MineBexResultCallback(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // One listener serves the menus and the canvas; the second one serves the toolbar,
        // border menu and adjust panel.
        val menuListener = MineBexListener(this)
        val toolbarListener = MineBexListener2(this)
        binding.collageView.callbacks = menuListener
        binding.bottomMenu.layoutMenu.callbacks = menuListener
        binding.bottomMenu.backgroundMenu.callbacks = menuListener
        binding.bottomMenu.borderMenu.callbacks = toolbarListener
        binding.topAppBar.callbacks = object : EditorTopAppBar.Callbacks {
            override fun onUndo() = toolbarListener.onUndoClicked()
            override fun onRedo() = toolbarListener.onRedoClicked()
            override fun onClose() = toolbarListener.onBackClicked()
            override fun onUndoLongClick(): Boolean = false
        }
        binding.topAppBar.actionListener = EditorTopAppBar.ActionListener { toolbarListener.onSaveClicked() }
        binding.proBadge.setOnClickListener(MineBexClickListener(this, 1))
        binding.root.setOnClickListener(MineBexClickListener(this, 0))

        // Each collector runs for as long as the activity lifecycle lasts.
        launchWithLifecycle(this) { UiStateCollector(this@MineBexActivity).collect() }
        launchWithLifecycle(this) { UndoRedoCollector(this@MineBexActivity).collect() }
        launchWithLifecycle(this) { PendingStateCollector(this@MineBexActivity).collect() }
        launchWithLifecycle(this) { TemplatesStateCollector(this@MineBexActivity).collect() }
        launchWithLifecycle(this) { BgImagesCollector(this@MineBexActivity).collect() }
        launchWithLifecycle(this) { AdjustMenuCollector(this@MineBexActivity).collect() }
        launchWithLifecycle(this, CollectFilterMenuLambda(this))
        launchWithLifecycle(this, CollectPickupResultLambda(this))
        launchWithLifecycle(this, CollectStateLambda(this))

        // Logged on every onCreate, including after recreation.
        analytics.Analytics.getInstance().logEvent("COLLAGE_LAUNCH", Bundle())
    }

    /**
     * Renders one collage state: menus, canvas and the pro badge.
     */
    fun updateUi(state: CollageUiState) {
        val menu = binding.bottomMenu
        menu.layoutMenu.setSelectedRatioItem(state.selectedRatio)
        menu.layoutMenu.setSelectedTemplate(state.selectedTemplate)
        menu.backgroundMenu.setBackground(state.background)
        menu.borderMenu.setBorderSize(state.borderWidth)
        menu.borderMenu.setCornerRadius(state.cornerRadius)
        binding.filterLayout.filterMenu.filterMenuView.setSelectedFilter(state.filterState?.lut)
        menu.adjustMenu.adjustMenuView.applyAdjustState(state.adjustState)

        val canvas = binding.collageView
        // The params are assigned back so the canvas is laid out again with the state's ratio.
        canvas.updateLayoutParams<ConstraintLayout.LayoutParams> { dimensionRatio = state.selectedRatio.label }
        // The border sliders only preview on the canvas; the state's values are drawn here, so
        // undo and redo restore them too.
        canvas.borderSize = state.borderWidth
        canvas.cornerRadius = state.cornerRadius
        canvas.setBackground(state.background)
        canvas.setTransforms(state.transforms)
        canvas.setSelectedItem(state.selectedCollageItem?.id)
    }

    /**
     * Enables the toolbar's undo and redo buttons from the history flags.
     */
    fun updateUndoRedo(flags: UndoRedoFlags) {
        binding.topAppBar.setUndoButtonEnabled(flags.canUndo)
        binding.topAppBar.setRedoButtonEnabled(flags.canRedo)
    }

    /**
     * Renders the collage and saves it; the save state flow reports success or failure.
     */
    fun saveCollage() {
        showLoadingDialog("")
        lifecycleScope.launch(block = SaveCollageLambda(this))
    }

    /**
     * Closes the collage with RESULT_OK so the picker that opened it closes too.
     */
    fun finishPicker() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}

/*
 * Runs the object-removal editor screen. The user marks what to erase on the snap pad by brushing,
 * lassoing or picking auto-detected object masks, and the view model performs the removal and
 * holds the session history. Three view model flows and every pad or list callback end in
 * refreshState(), which recomputes the remove button, undo/redo, Done and preview controls from
 * the pad's brush stacks and the session store. removeObjects() shows a loading dialog, which the
 * objectDetectionState collector dismisses when an outcome arrives. Preference flags make the two
 * onboarding flows show once, and Done saves the image and finishes with the result.
 */
package ixvelio.app.remove.screen.removeobj

import analytics.Analytics
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import v8.AppContextHolder
import app.holder.ActivityRemoveObjectBinding
import app.editor.BaseEditorActivity
import app.editor.SubscriptionViewModel
import editorui.AnchorSide
import app.remove.ui.LazyStubViewHolder
import app.ui.setupWindowInsets
import brush.BrushTool
import editor.state.BitmapLoadFailed
import editor.state.EraseCompleted
import editor.state.NetworkUnavailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tasks.BooleanUtils
import app.preload.RemoveObjectSingleActionLambda
import app.preload.RemoveObjectViewModel
import app.preload.TutorialActions
import app.preload.stepHistory
import app.preload.undoStep
import ixvelio.app.remove.screen.base.ContentHost
import ixvelio.app.remove.screen.base.ErrorState
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.customview.EditorTopAppBar
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import ql.MessageWriter
import removetools.CollageItemData
import app.dialog.TooltipType
import app.dialog.Tooltips
import tutorial.ViewRemoveObjectTutorialBinding

/**
 * The "tab" intent extra picks the start mode. "auto_ai" starts on the auto tool, loads
 * suggestions and skips both onboarding flows. Any other value, or no extra, starts normally and
 * may show them.
 */
class RemoveObjectActivity : BaseEditorActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    val tag = "RemoveObjectActivity"

    /**
     * Koin resolves the view model against this activity's ViewModelStore on first access, which
     * happens on the main thread in the lifecycle and view callbacks below.
     */
    private val viewModelHolder: Lazy<RemoveObjectViewModel> = koinViewModel()

    /**
     * Both this property and getViewModel2() return the one instance held by viewModelHolder.
     */
    override val viewModel: RemoveObjectViewModel
        get() = viewModelHolder.value

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    /**
     * The binding is inflated on first access, which is setContentView(binding.root) in onCreate.
     * NONE is enough because it is only touched on the main thread.
     */
    private val bindingHolder = lazy(LazyThreadSafetyMode.NONE) { ActivityRemoveObjectBinding.inflate(layoutInflater) }
    val binding: ActivityRemoveObjectBinding
        get() = bindingHolder.value

    /**
     * This stays null until the tutorial stub inflates. The tutorial methods use safe calls, so
     * calling them earlier does nothing.
     */
    var tutorialBinding: ViewRemoveObjectTutorialBinding? = null

    var superEraseTutorial: LazyStubViewHolder? = null

    /**
     * Both flags are set here. The onCreate check shows the tutorial again if either flag is
     * false, and the super erase onboarding waits for both to be true.
     */
    fun hideTutorial() {
        MessageWriter.dimBackground(this, android.R.color.transparent, true)
        tutorialBinding?.root?.visibility = View.GONE

        BooleanUtils.putBoolean(AppContextHolder.getPrefs(), "SHOWN_AI_TUTORIAL", true)
        BooleanUtils.putBoolean(AppContextHolder.getPrefs(), "show_brush", true)
    }

    /**
     * This is step one. Leaving groupBrush INVISIBLE is how the Next handler knows it is still on
     * this step.
     */
    fun showAiTutorial() {
        tutorialBinding?.root?.visibility = View.VISIBLE
        tutorialBinding?.btnNext?.setText(R.string.common_next)
        tutorialBinding?.tvPrompt?.setText(R.string.tutorial_prompt_select_autoai)
        tutorialBinding?.groupBrush?.visibility = View.INVISIBLE
        tutorialBinding?.groupAutoAi?.visibility = View.VISIBLE
        tutorialBinding?.lottieView?.visibility = View.VISIBLE
        tutorialBinding?.lottieView?.setAnimation(R.raw.autoai_anim)
        tutorialBinding?.lottieView?.playAnimation()
    }

    /**
     * This is step two. It makes groupBrush visible, so the next Next click hides the tutorial. It
     * does not touch root visibility and relies on step one having shown it.
     */
    fun showBrushTutorial() {
        Analytics.getAnalytics().logEvent("TUTORIAL_VIEW_BRUSH_LAUNCH", Bundle())

        tutorialBinding?.btnNext?.setText(R.string.common_next)
        tutorialBinding?.tvPrompt?.setText(R.string.tutorial_prompt_select_brush)
        tutorialBinding?.groupBrush?.visibility = View.VISIBLE
        tutorialBinding?.groupAutoAi?.visibility = View.INVISIBLE
        tutorialBinding?.lottieView?.setAnimation(R.raw.brush_anim)
        tutorialBinding?.lottieView?.playAnimation()
    }

    /** Done on the bottom bar: the image is saved and handed on with finishWithResult(). */
    override fun onEditorReady() {
        exportImage()
    }

    /**
     * If saveImage() returns null, the screen stays open and nothing else happens. The launch is
     * tied to lifecycleScope, so it is cancelled if the activity is destroyed first.
     */
    fun exportImage() {
        val viewModel = getViewModel2()
        lifecycleScope.launch {
            val uri = viewModel.saveImage() ?: return@launch
            finishWithResult(uri, "remove_object")
        }
    }

    override fun getBottomBar(): EditorBottomBar {
        return binding.bottomBar
    }

    override fun getViewModel2(): RemoveObjectViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // This runs before any listener is wired, so the controls start out matching the session
        // store.
        refreshState()

        if (intent.getStringExtra("tab").orEmpty() != "auto_ai") {
            // The tutorial shows when either flag is false. For example, SHOWN_AI_TUTORIAL true
            // with show_brush false restarts it from the AI step.
            if (!BooleanUtils.getBoolean(AppContextHolder.getPrefs(), "SHOWN_AI_TUTORIAL", false) || !BooleanUtils.getBoolean(AppContextHolder.getPrefs(), "show_brush", false)) {
                if (tutorialBinding == null) {
                    binding.stubTutorial.layoutResource = R.layout.view_remove_object_tutorial
                    // The listener is registered before inflate() so it can bind the views, wire
                    // Next and show the first step as soon as the stub inflates.
                    binding.stubTutorial.setOnInflateListener { _, inflated ->
                        tutorialBinding = ViewRemoveObjectTutorialBinding.bind(inflated)
                        tutorialBinding?.btnNext?.setOnClickListener {
                            // While groupBrush is INVISIBLE the AI step is showing, so Next
                            // advances to the brush step. Otherwise Next closes the tutorial.
                            if (tutorialBinding?.groupBrush?.visibility == View.INVISIBLE) {
                                showBrushTutorial()
                            } else {
                                hideTutorial()
                            }
                        }
                        showAiTutorial()
                    }
                    binding.stubTutorial.inflate()
                } else {
                    showAiTutorial()
                }
            }
        }

        binding.vSnapPad.setMiniMapView(binding.minimap)

        // The switch and the tooltip tap share this lambda, so both hide the tooltip first. The
        // tooltip tap always passes true.
        val onSuperEraseSwitched: (Boolean) -> Unit = {
            superEraseTutorial?.setVisible(false)
            // Super erase is premium: a free user gets the premium sheet first.
            RemoveObjectSingleActionLambda(this, 3).invoke(it)
        }
        binding.superEraseSwitchView.setOnSwitchClickListener { onSuperEraseSwitched(it) }
        // The layout must be set before the holder wraps the stub, so that the stub inflates the
        // onboarding tooltip.
        binding.superEraseTooltipViewStub.layoutResource = R.layout.tooltip_super_erase_onboarding
        superEraseTutorial = LazyStubViewHolder(
            binding.superEraseTooltipViewStub,
            { view: View -> view.setOnClickListener { onSuperEraseSwitched(true) } },
            AnchorSide.TOP,
            false
        )

        if (intent.getStringExtra("tab").orEmpty() != "auto_ai") {
            // The onboarding appears only after both tutorial flags are set and before its own
            // flag is set. Its flag is written only when it is shown to a non-premium user, so for
            // premium users it stays unset.
            if (
                BooleanUtils.getBoolean(AppContextHolder.getPrefs(), "SHOWN_AI_TUTORIAL", false)
                && BooleanUtils.getBoolean(AppContextHolder.getPrefs(), "show_brush", false)
                && !BooleanUtils.getBoolean(AppContextHolder.getPrefs(), "IS_TURN_ON_SUPER_ERASE_ONBOARDING_SHOWN", false)
            ) {
                if (!BooleanUtils.isPremium()) {
                    superEraseTutorial?.setVisible(true)
                    BooleanUtils.putBoolean(AppContextHolder.getPrefs(), "IS_TURN_ON_SUPER_ERASE_ONBOARDING_SHOWN", true)
                }
            }
        }

        setupBottomBar(binding.bottomBar, R.string.service_remove_objects_title)

        binding.topAppBar.apply {
            setupWindowInsets()

            setSaveButtonVisible(false)
            setBackButtonVisible(false)
            setOnClicksListener {
                onBackPressed()
            }
            // Undo and redo step through the pad's strokes first, as an erase clears them, then
            // through the erases.
            callbacks = object : EditorTopAppBar.Callbacks {
                override fun onUndo() {
                    // When brushState.undo() returns true it has handled the step, and the session
                    // history is left as it is. The view model undo runs in a coroutine on
                    // lifecycleScope.
                    if (binding.vSnapPad.brushState.undo()) return
                    if (viewModel.sessionStore.canUndo()) lifecycleScope.launch { viewModel.undoStep() }
                }

                override fun onRedo() {
                    if (binding.vSnapPad.brushState.redo()) return
                    if (viewModel.sessionStore.canRedo()) lifecycleScope.launch { viewModel.stepHistory() }
                }

                override fun onClose() = onBackPressed()

                // Returning false leaves the long click unconsumed.
                override fun onUndoLongClick(): Boolean = false
            }
        }

        binding.vRemove.setOnClickListener {
            removeObjects()
        }

        // While pressed, the edited image layers turn transparent, uncovering the original below.
        binding.btnPreview.setOnTouchListener { v, event ->
            val pressed = event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE
            binding.vSnapPad.binding.imgMain.alpha = if (pressed) 0f else 1f
            binding.vSnapPad.binding.imgMainHighQuality.alpha = if (pressed) 0f else 1f
            if (event.action == MotionEvent.ACTION_UP) v.performClick()
            true
        }

        // The pad's active tool and the bottom tools view are kept in step on every change.
        binding.vEditor.onToolChanged = {
            binding.vSnapPad.brushState.tool = it
            binding.bottomToolsView.setMode(it)
        }

        binding.vEditor.onBrushTypeChanged = { RemoveObjectSingleActionLambda(this, 0).invoke(it) }

        binding.vEditor.onTabChanged = { RemoveObjectSingleActionLambda(this, 1).invoke(it) }

        // Drag start shows the size preview and drag end hides it; every move resizes the brush.
        binding.vEditor.onBrushSizeChanged = { tracking, size ->
            setBrushSize(tracking, size)
        }

        binding.vEditor.sliderChangeListener = { enabled, size ->
            setBrushSize(enabled, size)
        }

        // Picking in the object list updates the pad's masks and then refreshes. The pad reports
        // the other direction through toggleMaskSelect below.
        binding.autoAiToolView.onObjectSelect = { detectedObject, checked ->
            binding.vSnapPad.updateSelectedMasks(listOf(detectedObject.requiredMaskId), checked)
            refreshState()
        }

        binding.autoAiToolView.onSelectAll = { detectedObjects, checked ->
            binding.vSnapPad.updateSelectedMasks(detectedObjects.map { it.requiredMaskId }, checked)
            refreshState()
        }

        // A tap on a mask in the pad is mirrored into the object list's selection.
        binding.vSnapPad.toggleMaskSelect = { maskId, checked ->
            binding.autoAiToolView.selectByMaskIds(setOf(maskId), checked)
        }

        binding.vSnapPad.onBrushChange = {
            refreshState()
        }

        // Each collector runs on the main thread for as long as lifecycleScope lives. A null
        // bitmap skips setImageBitmap but still refreshes.
        lifecycleScope.launch(Dispatchers.Main) {
            getViewModel2().bitmapFlowWrapper.collect {
                if (it != null) binding.vSnapPad.setImageBitmap(it)
                refreshState()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            getViewModel2().uiStateHolder.collect {
                binding.vSnapPad.setDetectedObjects(it.detectedObjects.orEmpty())
                refreshState()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            getViewModel2().objectDetectionState.collect {
                // Any other state value leaves the loading dialog and the pad as they are.
                when (it) {
                    EraseCompleted -> {
                        dismissLoading()
                        // Brush actions are cleared only on success. After a network or load error
                        // the marks stay, so the user can retry.
                        binding.vSnapPad.clearBrushActions()
                        refreshState()
                    }
                    NetworkUnavailable -> {
                        dismissLoading()
                        showInternetErrorDialog()
                    }
                    BitmapLoadFailed -> {
                        dismissLoading()
                        showApiErrorDialog()
                    }
                }
            }
        }

        // Auto-AI mode sets both the pad tool and the bottom tools view, then requests detected
        // objects. Their result comes back through uiStateHolder.
        if (intent.getStringExtra("tab").orEmpty() == "auto_ai") {
            binding.vSnapPad.setCurrentTool(CollageItemData.AUTO)
            binding.bottomToolsView.setMode(BrushTool.AUTO)
            getViewModel2().loadSuggestions()
        }

        Analytics.getAnalytics().logEvent("REMOVE_OBJECT_LAUNCH", Bundle())
    }

    /**
     * Done and preview depend only on sessionStore.hasChanges(). Unsaved brush strokes alone do
     * not enable them.
     */
    fun refreshState() {
        updateTutorialHint()
        updateUndoRedo()
        binding.bottomBar.setButtonDoneEnabled(getViewModel2().sessionStore.hasChanges())

        binding.btnPreview.visibility = if (getViewModel2().sessionStore.hasChanges()) View.VISIBLE else View.GONE
    }

    /** A mask was selected or deselected on the pad or in the object list. */
    fun onSelectionChanged() {
        refreshState()
    }

    /**
     * Shows the brush size preview at [size] pixels and sets the brush to it while [enabled];
     * hides the preview otherwise.
     */
    fun setBrushSize(enabled: Boolean, size: Int) {
        // When disabled, the preview is hidden and the brush size from the last enabled call is
        // kept.
        if (!enabled) {
            binding.vSliderSize.visibility = View.GONE
            return
        }
        binding.vSliderSize.visibility = View.VISIBLE
        val params = binding.vSliderSize.layoutParams
        params.width = size
        params.height = size
        binding.vSliderSize.layoutParams = params
        val snapPad = binding.vSnapPad
        snapPad.brushSize = size.toFloat()
        // The radius is in image space: the on-screen size divided by the zoom, halved.
        snapPad.brushState.brushRadius = snapPad.brushSize / snapPad.zoom / 2
    }

    /**
     * The remove button shows when any mask is selected, any BRUSH_PLUS or LASSO_PLUS action
     * exists, or either drawing view holds strokes. INVISIBLE keeps its layout space.
     */
    fun updateTutorialHint() {
        val hasObject = binding.vSnapPad.selectedIds.isNotEmpty()
        val hasDrawing = binding.vSnapPad.brushState.brushActions().any {
            it.type == BrushTool.BRUSH_PLUS || it.type == BrushTool.LASSO_PLUS
        }
        val hasStroke = binding.vSnapPad.binding.restoreDrawingView.hasRestoreStrokes() || binding.vSnapPad.binding.snapDrawingView.hasBrushStrokes()

        val showRemove = hasObject || hasDrawing || hasStroke
        binding.vRemove.visibility = if (showRemove) View.VISIBLE else View.INVISIBLE

        if (binding.vRemove.visibility == View.VISIBLE) {
            // The removal tooltip is shown only until it is marked as seen
            if (!BooleanUtils.getBoolean(AppContextHolder.getPrefs(), "SHOWN_REMOVAL_TUTORIAL", false)) {
                // When the session already has history, the tooltip is marked as seen without
                // being shown. Otherwise Tooltips.show gets TutorialActions.markTutorialShown.
                if (getViewModel2().sessionStore.hasHistory()) {
                    BooleanUtils.putBoolean(AppContextHolder.getPrefs(), "SHOWN_REMOVAL_TUTORIAL", true)
                } else {
                    Tooltips.show(
                        binding.removalToolTipAnchor,
                        TooltipType.BACKGROUND_REMOVAL,
                        Gravity.BOTTOM,
                        TutorialActions.markTutorialShown
                    )
                }
            }
        }
    }

    /**
     * Undo is enabled when the session has changes or the pad has brush undo steps. Redo is
     * enabled when either redo stack is non-empty.
     */
    fun updateUndoRedo() {
        val canUndo = getViewModel2().sessionStore.hasChanges()
                || !binding.vSnapPad.brushState.undoStack.isEmpty()

        binding.topAppBar.setUndoButtonEnabled(canUndo)

        val canRedo = !getViewModel2().sessionStore.redoStack.isEmpty()
                || !binding.vSnapPad.brushState.redoStack.isEmpty()

        binding.topAppBar.setRedoButtonEnabled(canRedo)
    }

    /**
     * With changes, the session id is logged and a confirmation is shown. The secondary button
     * leaves the user on the screen, and the primary button finishes without saving. Without
     * changes the activity finishes at once.
     */
    override fun onBackPressed() {
        if (getViewModel2().sessionStore.hasChanges()) {
            val sessionId = sessionId
            Analytics.getAnalytics().logEvent(
                "POPUP_BACK_LAUNCH",
                Bundle().apply {
                    putString("session_id", sessionId)
                }
            )

            showAlert(
                body = getString(R.string.popup_back_body),
                onSecondary = {
                },
                onPrimary = {
                    finish()
                },
            )
        } else {
            finish()
        }
    }

    /**
     * Only ErrorState actions are handled; every other action is ignored.
     */
    override fun onScreenAction(action: ContentHost) {
        when (action) {
            is ErrorState -> {
                handleError(action)
            }

            else -> {
            }
        }
    }

    /** Sends the selected objects and the brush and restore masks for removal. */
    fun removeObjects() {
        val loadingDescription = getString(R.string.popup_loading_remove_objects)
        // The collector of objectDetectionState dismisses this dialog when EraseCompleted,
        // NetworkUnavailable or BitmapLoadFailed arrives.
        showLoadingDialog(loadingDescription)

        val drawingView = binding.vSnapPad.binding.snapDrawingView
        // The call passes the selected mask ids, the boxes of the selected objects, the brush and
        // restore mask bitmaps, and whether each drawing view holds strokes.
        getViewModel2().startRemoval(
            binding.vSnapPad.selectedIds,
            // The boxes of the selected objects, for the removal event.
            drawingView.objectBounds.keys.filter { it.requiredMaskId in drawingView.selectedMaskIds }.mapNotNull { it.box },
            binding.vSnapPad.getBrushBitmap(),
            binding.vSnapPad.getRestoreMaskBitmap(),
            drawingView.hasBrushStrokes(),
            binding.vSnapPad.binding.restoreDrawingView.hasRestoreStrokes()
        )
    }

    val sessionId: String
        get() = getViewModel2().getWireMask()

}

package ixvelio.app.remove.screen.removeobj

import analytics.Analytics
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.a1_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import v8.AppContextHolder
import databinding.RemoveObjectBinding
import drawing.DrawMode
import app.editor.BaseEditorActivity
import app.editor.SubscriptionViewModel
import editorbase.showAlertWithDefaults
import editorui.AnchorSide
import app.remove.ui.LazyStubViewHolder
import editorui.ToolType
import insets.InsetsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tasks.BooleanUtils
import app.preload.ErrorReason
import app.preload.ExportImageEvent
import removeobject.ExportQuality
import app.preload.RemoveObjectViewModel
import removeobject.StartRemovalEvent
import app.preload.TutorialActions
import app.preload.ViewBinderFunction
import ixvelio.app.remove.screen.base.ContentHost
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import statusbar.MessageWriter
import app.dialog.TooltipType
import app.dialog.Tooltips
import tutorial.ViewRemoveObjectTutorialBinding

/**
 * Hosts the object-removal editor. Touches on the brush pad, tool panels and tutorials feed
 * refreshState(), which recomputes the Remove, Done, Preview, undo and redo buttons from the pad
 * and the view model's session store.
 */
class RemoveObjectActivity : BaseEditorActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    val tag = "RemoveObjectActivity"

    /**
     * LazyThreadSafetyMode.NONE relies on every access happening on the main thread, which holds
     * for the lifecycle and view callbacks below.
     */
    private val viewModelHolder = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[RemoveObjectViewModel::class.java]
    }

    init {
        // Registered in the initializer because the Activity Result API only accepts registration
        // before the activity is started. The result callback is empty, so any result is dropped.
        registerForActivityResult(a1_2(2)) { }
    }

    private val bindingHolder = lazy(LazyThreadSafetyMode.NONE) { RemoveObjectBinding.inflate(layoutInflater) }
    val binding: RemoveObjectBinding
        get() = bindingHolder.value

    var tutorialBinding: ViewRemoveObjectTutorialBinding? = null

    var removalTutorial: LazyStubViewHolder? = null
    var aiTutorial: LazyStubViewHolder? = null
    var superEraseTutorial: LazyStubViewHolder? = null

    fun hideTutorial() {
        MessageWriter.applyStatusBarColor(this, android.R.color.transparent, true)
        tutorialBinding?.root?.visibility = View.GONE

        BooleanUtils.putBoolean(AppContextHolder.getPrefs(), "SHOWN_AI_TUTORIAL", true)
        BooleanUtils.putBoolean(AppContextHolder.getPrefs(), "show_brush", true)
    }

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

    fun showBrushTutorial() {
        Analytics.getAnalytics().logEvent("TUTORIAL_VIEW_BRUSH_LAUNCH", Bundle())

        tutorialBinding?.btnNext?.setText(R.string.common_next)
        tutorialBinding?.tvPrompt?.setText(R.string.tutorial_prompt_select_brush)
        tutorialBinding?.groupBrush?.visibility = View.VISIBLE
        tutorialBinding?.groupAutoAi?.visibility = View.INVISIBLE
        tutorialBinding?.lottieView?.setAnimation(R.raw.brush_anim)
        tutorialBinding?.lottieView?.playAnimation()
    }

    override fun exportImage() {
        val viewModel = getViewModel2()
        val quality = ExportQuality.BEST
        // The mask is taken on the main thread before the coroutine starts, so the save uses the
        // pad's state as of this call.
        val restoreMaskBitmap = binding.padView.getRestoreMaskBitmap()
        viewModel.viewModelScope.launch {
            viewModel.saveImage(quality, restoreMaskBitmap)
        }
    }

    override fun getBottomBar(): EditorBottomBar {
        return binding.bottomBar
    }

    override fun getViewModel2(): RemoveObjectViewModel {
        return viewModelHolder.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Runs before the tutorial holders below are assigned; updateTutorialHint() only reads the
        // pad and binding.
        refreshState()

        if (intent.getStringExtra("tab").orEmpty() != "auto_ai") {
            // The intro tutorial shows until both flags are stored, and hideTutorial() stores them
            // together. Opening with tab "auto_ai" skips the tutorial without storing either flag.
            if (!BooleanUtils.getBoolean(AppContextHolder.getPrefs(), "SHOWN_AI_TUTORIAL", false) || !BooleanUtils.getBoolean(AppContextHolder.getPrefs(), "show_brush", false)) {
                if (tutorialBinding == null) {
                    // The listener must be set before inflate(), so tutorialBinding exists when
                    // showAiTutorial() runs.
                    binding.tutorialStub.setOnInflateListener { _, inflated ->
                        tutorialBinding = ViewRemoveObjectTutorialBinding.bind(inflated)
                        tutorialBinding?.btnNext?.setOnClickListener {
                            // The brush group is INVISIBLE only during the AI step, so Next moves
                            // AI to brush, then brush to closed.
                            if (tutorialBinding?.groupBrush?.visibility == View.INVISIBLE) {
                                showBrushTutorial()
                            } else {
                                hideTutorial()
                            }
                        }
                        showAiTutorial()
                    }
                    binding.tutorialStub.inflate()
                } else {
                    showAiTutorial()
                }
            }
        }

        binding.padView.setMiniMapView(binding.miniMapView)

        removalTutorial = LazyStubViewHolder(
            binding.removalTutorialStub,
            ViewBinderFunction.REMOVAL_HINT,
            AnchorSide.TOP,
            true,
            { refreshState() },
            lifecycleScope,
            true
        )

        // Any switch click hides the super-erase hint, whichever state it switched to.
        val onSuperEraseSwitched: (Boolean) -> Unit = {
            superEraseTutorial?.setVisible(false)
        }
        binding.superEraseSwitch.setOnSwitchClickListener { onSuperEraseSwitched(it) }
        aiTutorial = LazyStubViewHolder(
            binding.aiTutorialStub,
            ViewBinderFunction.AI_HINT,
            AnchorSide.TOP,
            true,
            { refreshState() },
            lifecycleScope,
            true,
            5000L
        )
        superEraseTutorial = LazyStubViewHolder(
            binding.superEraseTutorialStub,
            { view: View -> view.setOnClickListener { onSuperEraseSwitched(true) } },
            AnchorSide.TOP,
            false
        )

        // Both tutorial flags were read earlier in this method, before the intro could finish. So
        // this onboarding can appear at the earliest on a later launch. Premium users never get
        // the flag set, so the check repeats on every launch.
        if (intent.getStringExtra("tab").orEmpty() != "auto_ai") {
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

        showLoadingDialogPlaceholder(binding.bottomBar, R.string.service_remove_objects_title)

        binding.topAppBar.apply {
            InsetsUtils.applyTopInsets(this)

            setSaveButtonVisible(false)
            setBackButtonVisible(false)
            setOnClicksListener {
                onBackPressed()
            }
        }

        binding.btnRemove.setOnClickListener {
            onScreenAction(StartRemovalEvent)
        }

        binding.btnPreview.setOnTouchListener { v, event ->
            binding.padView.onPadTouched(event)
            v.performClick()
        }

        binding.toolSelector.setOnToolSelectedListener {
            binding.padView.setMode(it)
        }

        binding.manualToolsView.setOnBrushSizeChanged { size, fromUser ->
            binding.padView.setBrushSize(size, fromUser)
        }

        binding.manualToolsView.setOnBrushTypeChanged {
            binding.padView.setBrushType(it)
        }

        binding.manualToolsView.setOnTabChanged {
            binding.padView.setMode(it.tool)
        }

        binding.autoAiToolView.setOnObjectSelect { objectId, type ->
            binding.padView.selectObject(objectId, type)
        }

        binding.autoAiToolView.setOnSelectAll { objectId, type ->
            binding.padView.selectObjectAll(objectId, type)
        }

        binding.padView.setToggleMaskSelect { position, checked ->
            binding.autoAiToolView.setPositionMaskCheckbox(position, checked)
        }

        binding.padView.setOnBrushChange {
            refreshState()
        }

        lifecycleScope.launch(Dispatchers.Main) {
            getViewModel2().uiState.collect {
                refreshState()
            }
        }

        if (intent.getStringExtra("tab").orEmpty() == "auto_ai") {
            binding.toolSelector.selectTool(ToolType.AUTO)
        }

        Analytics.getAnalytics().logEvent("REMOVE_OBJECT_LAUNCH", Bundle())
    }

    fun refreshState() {
        updateTutorialHint()
        updateUndoRedo()
        binding.bottomBar.setButtonDoneEnabled(getViewModel2().sessionStore.hasChanges())

        binding.btnPreview.visibility = if (getViewModel2().sessionStore.hasChanges()) View.VISIBLE else View.GONE
    }

    fun updateTutorialHint() {
        val hasObject = binding.padView.getSelectedIds().isNotEmpty()
        val hasDrawing = (binding.padView.binding.drawingView.drawAreas ?: emptyList()).any {
            it.mode == DrawMode.BRUSH_PLUS || it.mode == DrawMode.LASSO_PLUS
        }
        val hasStroke = binding.padView.binding.drawingView.hasRestoreStroke() || binding.padView.binding.drawingView.hasBrushStroke()

        // INVISIBLE rather than GONE keeps the button's layout space while it is hidden.
        val showRemove = (hasObject || hasDrawing || hasStroke) && !binding.padView.isProcessing
        binding.btnRemove.visibility = if (showRemove) View.VISIBLE else View.INVISIBLE

        if (binding.btnRemove.visibility == View.VISIBLE) {
            // The removal tooltip is shown only until it is marked as seen
            if (!BooleanUtils.getBoolean(AppContextHolder.getPrefs(), "SHOWN_REMOVAL_TUTORIAL", false)) {
                if (getViewModel2().uiState.value.hasRemoved) {
                    BooleanUtils.putBoolean(AppContextHolder.getPrefs(), "SHOWN_REMOVAL_TUTORIAL", true)
                } else {
                    Tooltips.show(
                        binding.removeTooltipAnchor,
                        TooltipType.BACKGROUND_REMOVAL,
                        Gravity.BOTTOM,
                        TutorialActions.REMOVAL_TOOLTIP
                    )
                }
            }
        }
    }

    fun updateUndoRedo() {
        // Undo is enabled if either source can go back: the view model's session edits or the
        // pad's own stroke history. Redo follows the same rule for both redo stacks.
        val canUndo = getViewModel2().sessionStore.hasChanges()
                || !binding.padView.history.undoStack.isEmpty()

        binding.topAppBar.setUndoButtonEnabled(canUndo)

        val canRedo = !getViewModel2().sessionStore.redoStack.isEmpty()
                || !binding.padView.history.redoStack.isEmpty()

        binding.topAppBar.setRedoButtonEnabled(canRedo)
    }

    override fun onBackPressed() {
        if (getViewModel2().sessionStore.hasChanges()) {
            val sessionId = getSessionId()
            Analytics.getAnalytics().logEvent(
                "POPUP_BACK_LAUNCH",
                Bundle().apply {
                    putString("session_id", sessionId)
                }
            )

            // The positive button does nothing and just closes the dialog, leaving the user in the
            // editor. The negative button finishes the activity and discards the unsaved session.
            showAlertWithDefaults(
                anchor = this,
                message = getString(R.string.popup_back_body),
                positiveButton = {
                },
                negativeButton = {
                    finish()
                },
            )
        } else {
            finish()
        }
    }

    override fun onScreenAction(action: ContentHost) {
        when (action) {
            is ErrorReason -> {
                getViewModel2().handleError()
            }

            is StartRemovalEvent -> {
                val loadingDescription = getString(R.string.popup_loading_remove_objects)
                // The loading dialog is shown before startRemoval(), so it is already up when the
                // request begins.
                showLoadingDialog(loadingDescription)

                getViewModel2().startRemoval(
                    binding.padView.getSelectedIds(),
                    binding.padView.getSelectedObjectTypes(),
                    binding.padView.getBrushBitmap(),
                    binding.padView.getRestoreMaskBitmap(),
                    binding.padView.binding.drawingView.hasBrushStroke(),
                    binding.padView.binding.drawingView.hasRestoreStroke()
                )
            }

            is ExportImageEvent -> {
                exportImage()
            }

            else -> {
            }
        }
    }

    override fun getViewModel(): SubscriptionViewModel {
        return getViewModel2()
    }

    fun getSessionId(): String {
        return getViewModel2().getWireMask()
    }

}

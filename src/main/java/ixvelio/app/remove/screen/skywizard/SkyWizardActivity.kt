/*
 * Runs the sky editor screen: it wires the view binding's controls to SkyWizardViewModel state,
 * feeds backgrounds to SkyBackgroundSelectionController and starts two state collectors. Sliders
 * write skyAlpha and averageColorAlpha into state, and the undo and redo buttons follow the two
 * view model stacks. A RefreshAction starts image, sky region and background loading. Done either
 * opens a pro dialog or saves the sky bitmap in the view model scope.
 */
package ixvelio.app.remove.screen.skywizard

import ixvelio.app.remove.screen.base.ContentHost
import galtavik.SliderFormatter
import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import databinding.ActivitySkyWizardBinding
import app.dialog.ProPresetDialogFragment
import app.editor.BaseActivity.Companion.FRAGMENT_TAG_LOADING
import app.editor.BaseEditorActivity
import coil.request.Disposable
import app.editor.SubscriptionViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listener.ProPresetResultListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import app.tasks.BooleanUtils
import ui.setupWindowInsetsListener

class SkyWizardActivity : BaseEditorActivity() {

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the binding must only be read from the main
     * thread.
     */
    val binding: ActivitySkyWizardBinding by lazy(LazyThreadSafetyMode.NONE) {
        SkyWizardFactory(this, 2).invoke() as ActivitySkyWizardBinding
    }
    override val viewModel: SkyWizardViewModel by viewModel()
    @JvmField val backgroundController = SkyBackgroundSelectionController()

    /** The url of the sky image shown (or loading) now; a render with the same url skips the load. */
    var currentSkyUrl: String? = null

    /** The sky image request running or done last; disposed before the next one starts. */
    var skyRequest: Disposable? = null

    /** True while the loading dialog this screen showed is still added. */
    val isLoadingShown: Boolean
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_LOADING)?.isAdded == true

    fun getSubscriptionViewModel(): SubscriptionViewModel = viewModel

    override fun getBottomBar(): EditorBottomBar = binding.bottomBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.root.setupWindowInsetsListener()

        binding.back.setOnClickListener(SkyWizardClickListener(this, 2))
        binding.editorView.setOnTouchListener(SkyWizardTouchListener(this, 0))
        binding.undo.setOnClickListener(SkyWizardClickListener(this, 3))
        binding.redo.setOnClickListener(SkyWizardClickListener(this, 4))
        // Sets both buttons from the current stack sizes; it has to be called again whenever a
        // stack changes.
        updateUndoRedoState()

        val backgroundCallbacks = SkyWizardCallbacks(this@SkyWizardActivity)
        // Callbacks are set before the controller is attached, so clicks from the first built list
        // already reach this activity.
        backgroundController.callbacks = backgroundCallbacks
        binding.rvBackground.setController(backgroundController)

        // Only user drags write to state; values set on the slider from code are ignored here, so
        // setting the slider from code does not write state back.
        binding.sliderSky.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel.state.update { it.copy(skyAlpha = value) }
            }
        }
        binding.sliderSky.setLabelFormatter(SliderFormatter(2))

        binding.sliderFilter.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel.state.update { it.copy(averageColorAlpha = value) }
            }
        }
        binding.sliderFilter.setLabelFormatter(SliderFormatter(3))
        binding.proPresetBanner.setUnlockButtonClickListener(SkyWizardClickListener(this, 1))

        setupBottomBar(binding.bottomBar, R.string.service_sky_wizard_title)

        binding.preview.setOnTouchListener(SkyWizardTouchListener(this, 1))
        binding.btnRetry.setOnClickListener(SkyWizardClickListener(this, 0))

        BooleanUtils.launchOnLifecycle(this, PrimaryStateCollector(this)::collect)
        BooleanUtils.launchOnLifecycle(this, SecondaryStateCollector(this)::collect)

        Analytics.getInstance().logEvent("SKY_EDITOR_LAUNCH", Bundle())
    }

    /**
     * Flips on the current visibility: VISIBLE becomes GONE, while GONE or INVISIBLE becomes
     * VISIBLE. The event logged matches the new state.
     */
    fun toggleEffectSettings() {
        binding.filterLayout.visibility =
            if (binding.filterLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (binding.filterLayout.visibility == View.VISIBLE) {
            Analytics.getInstance().logEvent("SKY_EDITOR_EFFECT_SETTING_LAUNCH", Bundle())
        } else {
            Analytics.getInstance().logEvent("SKY_EDITOR_EFFECT_SETTING_CLOSE", Bundle())
        }
    }

    fun updateUndoRedoState() {
        binding.undo.isEnabled = viewModel.undoStack.size > 0
        binding.redo.isEnabled = viewModel.sam1Stack.size > 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.getInstance().logEvent("SKY_EDITOR_CLICK_BACK", Bundle())
    }

    /** The bottom bar's done (BaseEditorActivity's editor-ready step). */
    override fun onEditorReady() {
        // The pro dialog is shown only when the state is not pro and BooleanUtils.isTrue accepts
        // the selected item's isPro; otherwise the background is saved at once.
        val showProPresetDialog =
            !viewModel.state.value.isPro &&
                BooleanUtils.isTrue(viewModel.state.value.selectedItem?.isPro)
        if (showProPresetDialog) {
            val fragmentManager = supportFragmentManager
            val title = getString(R.string.pro_preset_popup_title_pro_sky)
            // The result listener is registered under the dialog's tag before show and bound to
            // this lifecycle. It is given two SkyWizardAction objects built on this activity.
            fragmentManager.setFragmentResultListener(
                "pro_preset_dialog",
                this,
                ProPresetResultListener(SkyWizardAction(this, 0), SkyWizardAction(this, 1))
            )
            val dialog = ProPresetDialogFragment()
            dialog.arguments = Bundle().apply { putString("title", title) }
            dialog.show(fragmentManager, "pro_preset_dialog")
        } else {
            activateBackground()
        }
    }

    private fun activateBackground() {
        val skyWizardViewModel = viewModel
        // Launched in viewModelScope, so the save keeps running across a configuration change and
        // is cancelled only when the view model is cleared.
        skyWizardViewModel.viewModelScope.launch { SaveSkyBitmap(skyWizardViewModel).execute() }
    }

    /**
     * Other actions are ignored. The three loads run as separate coroutines at once, so they may
     * finish in any order.
     */
    override fun onScreenAction(action: ContentHost) {
        if (action is RefreshAction) {
            val skyWizardViewModel = viewModel
            skyWizardViewModel.viewModelScope.launch { requestImageUpdate(skyWizardViewModel) }
            skyWizardViewModel.viewModelScope.launch { DetectSkyRegions(skyWizardViewModel).execute() }
            skyWizardViewModel.viewModelScope.launch { loadBackgrounds(skyWizardViewModel) }
        }
    }
}

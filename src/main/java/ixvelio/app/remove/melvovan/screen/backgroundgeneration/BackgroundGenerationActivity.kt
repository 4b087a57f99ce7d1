/*
 * Shows generated background templates for a removed-background image and lets the user request
 * more. onCreate puts the intent's RemovedImageData into the view model and starts a reload.
 * onPreSetup wires the list and buttons, and onSetupCompleted observes the loading, category and
 * pro-status flows. The custom-size button opens a premium screen whose result goes to
 * BackgroundGenerationResultHandler. Errors either close the screen or prune the current
 * templates.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.editor.BaseActivity
import ixvelio.app.remove.databinding.ActivityBackgroundGenerationBinding
import app.premium.ui.PremiumUiHelpers.observeFlow
import app.premium.ui.PremiumUiHelpers.launchObserver as observeFlowAtState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import premium.PremiumIntents
import preferences.dataStore
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.base.ErrorState
import tn.g0_2
import extensions.setOnClickDebounced

class BackgroundGenerationActivity : BaseActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBackgroundGenerationBinding.inflate(layoutInflater)
    }
    override val viewModel: BackgroundGenerationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The integer selects which object BackgroundGenerationSupplier builds. The cast throws if
        // the supplier returns any other type.
        BackgroundGenerationSupplier(this, 3).invoke() as BackgroundGenerationViewModel
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the activity is started.
     */
    @JvmField
    val resizeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        BackgroundGenerationResultHandler(this)
    )

    var state: Job? = null

    val controller by lazy { BackgroundGenerationSupplier(this, 1).invoke() as BackgroundGenerationController }

    override fun onPreSetup() {
        binding.rvGenerateTemplates.setController(controller)
        binding.rvGenerateTemplates.setItemSpacingDp(12)

        binding.backBtn.setOnClickDebounced {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnCustomSize.setOnClickDebounced {
            launchBackgroundGeneration()
        }
    }

    override fun onSetupCompleted() {
        observeFlow(viewModel.isLoading, this) {
            binding.loading.isVisible = it
        }
        // The templates go to the controller, and their generation progress to the bar.
        observeFlow(viewModel.categories, this) { BackgroundGenerationHandler(this, 1).invoke(it) }

        val data = dataStore.data
        // Observed from CREATED rather than a later state, so the controller's pro flag keeps
        // updating while the screen is stopped.
        observeFlowAtState(data.map { it.isPro }, this, Lifecycle.State.CREATED) {
            controller.isPro = it
        }
    }

    fun launchBackgroundGeneration() {
        // Clicks that arrive while the activity is below STARTED are ignored, so a stopped
        // activity never opens the premium screen.
        if (this.lifecycle.currentState >= Lifecycle.State.STARTED) {
            resizeLauncher.launch(
                PremiumIntents.createIntent(
                    this,
                    "snap_bg_background_generation",
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Requires a RemovedImageData extra under "data". If it is missing, the !! throws and the
        // activity crashes during onCreate.
        viewModel.removeImageData = intent.getParcelableExtra<Parcelable>("data")!! as RemovedImageData

        viewModel.viewModelScope.launch {
            ClearCacheAndReload(viewModel)()
        }
    }

    override fun onDestroy() {
        // Detaching the adapter and dropping the recycled pool releases the list's views before
        // the activity is torn down.
        binding.rvGenerateTemplates.adapter = null
        binding.rvGenerateTemplates.recycledViewPool.clear()
        binding.rvGenerateTemplates.setRecycledViewPool(null)
        super.onDestroy()
    }

    override fun handleMessageErrorAction(errorState: ErrorState) {
        // A FatalLoadError closes the screen. Any other error keeps it open and relaunches the
        // update with a filtered template list.
        if (errorState is FatalLoadError) {
            finish()
            return
        }

        // Drop templates whose background image has no usable path
        viewModel.getCurrentItems()?.filter {
            !g0_2.E(it.background?.image?.path)
        }?.let {
            // Nothing is relaunched when getCurrentItems returns null.
            viewModel.launchTemplateUpdate(it)
        }
    }
}

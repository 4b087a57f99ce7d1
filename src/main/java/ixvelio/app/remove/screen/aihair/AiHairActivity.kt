/*
 * Shows an image editor screen where the user picks an AI hair style from an Epoxy list and sees
 * the result on the pad view. AiHairViewModel's uiState is collected in onCreate, and updateUi
 * pushes each state into the views. Clicks, the compare button and retries call back into the view
 * model. Premium styles chosen by a non-pro user open the premium screen, and the done action
 * hands the result file on through finishWithResult.
 */
package ixvelio.app.remove.screen.aihair

import ads.AdsManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import coil.load
import ixvelio.app.remove.screen.base.ContentHost
import ixvelio.app.remove.screen.base.ErrorState as EditorState
import app.editor.BaseEditorActivity
import app.editor.SubscriptionViewModel
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import premium.PremiumIntents
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.databinding.ActivityAiHairBinding
import ui.setupWindowInsetsListener
import util.launchWithLifecycle

class AiHairActivity : BaseEditorActivity() {
    /**
     * LazyThreadSafetyMode.NONE uses no locking, so the binding is inflated on first use, which is
     * setContentView in onCreate, and must stay on one thread.
     */
    private val binding: ActivityAiHairBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityAiHairBinding.inflate(layoutInflater) }
    val appService: AdsManager by inject()
    private val hairStyleController by lazy { AiHairStyleEpoxyController() }
    /**
     * The returned result is ignored; once the premium screen closes, onResume runs and calls
     * viewModel2.onResumed.
     */
    private val animeEffectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun getBottomBar(): EditorBottomBar =
        binding.bottomBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        binding.topAppBar.setupWindowInsetsListener()
        binding.topAppBar.setSaveButtonVisible(false)
        binding.topAppBar.setBackIconRes(R.drawable.ic_refresh)
        binding.topAppBar.setOnClicksListener { viewModel2.onDismiss() }
        hairStyleController.callbacks = AiHairStyleCallbacks(this)
        binding.rvStyles.setController(hairStyleController)
        binding.noneButton.setOnClickListener {
            // The state is cleared directly before selectStyle(null), so the style highlight and
            // the shown result drop without waiting for the view model.
            viewModel2.uiState.update { it.copy(selectedStyle = null, currentResult = null) }
            viewModel2.selectStyle(null)
        }
        binding.loading.setCallbacks { viewModel2.onRetryClicked() }
        // MotionEvent actions 0, 1 and 3 are down, up and cancel: holding shows the original, and
        // lifting or cancelling restores the result. Returning true for down keeps the later up
        // events coming to this listener.
        binding.btnCompare.setOnTouchListener { _, event ->
            when (event.action) {
                0 -> {
                    viewModel2.showOriginal(true)
                    true
                }

                1, 3 -> {
                    viewModel2.showOriginal(false)
                    true
                }

                else -> false
            }
        }
        setupBottomBar(binding.bottomBar, R.string.service_ai_hair_title)
        binding.btnRetry.setOnClickListener { viewModel2.onRetryClicked() }
        binding.proPresetBanner.setUnlockButtonClickListener { launchAnimeEffectPicker() }
        // collectLatest cancels an unfinished updateUi when a newer state arrives.
        launchWithLifecycle(this) { viewModel2.uiState.collectLatest(::updateUi) }
        val bundle = Bundle()
        analytics.Analytics.getInstance().logEvent("HAIR_AI__LAUNCH", bundle)
    }

    val viewModel2: AiHairViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AiHairViewModel>()
    }
    override val viewModel: SubscriptionViewModel
        get() = viewModel2

    override fun onResume() {
        super.onResume()
        viewModel2.onResumed()
    }

    override fun getWatermarkContainer(): View =
        binding.aiHairWatermarkContainer.root

    override fun onScreenAction(action: ContentHost) {
        when (action) {
            AiHairRetryAction -> viewModel2.onRetryClicked()
            else -> {}
        }
    }

    override fun onBackPressed() {
        val currentResult = viewModel2.uiState.value.currentResult
        // Leaves at once when there is nothing to lose: no result, an empty path, or a result that
        // already has a gallery URI. For example, a path of /a.jpg with a null gallery URI shows
        // the alert, where only the secondary button finishes.
        if (currentResult == null || currentResult.animeImagePath.length <= 0 || currentResult.animeImageGalleryUri != null) {
            finish()
        } else {
            showAlert(
                body = getString(R.string.popup_back_body),
                onSecondary = { finish() },
                onPrimary = {}
            )
        }
        // Logged on every back press, including ones that only show the alert.
        val bundle = Bundle()
        analytics.Analytics.getInstance().logEvent("HAIR_AI__CLICK_BACK", bundle)
    }

    fun onFinishRequested() {
        // Without a result nothing happens; otherwise the path becomes a file URI handed to
        // finishWithResult with the tag hair_ai.
        val animeImagePath = viewModel2.uiState.value.currentResult
            ?.let { File(it.animeImagePath).toUri() }
        if (animeImagePath != null) {
            finishWithResult(animeImagePath, "hair_ai")
        }
    }

    fun launchAnimeEffectPicker() {
        val intent: Intent = PremiumIntents.createIntent(
            context = this,
            source = "select_anime_effect"
        )
        animeEffectLauncher.launch(intent)
    }

    /**
     * The bottom bar's done: a premium style of a free user opens the premium picker; otherwise the
     * result is handed on.
     */
    override fun onEditorReady() {
        // A null selectedStyle does not count as premium, so done with no style goes to
        // onFinishRequested.
        if (!viewModel2.uiState.value.isProUser && viewModel2.uiState.value.selectedStyle?.isPremium == true) launchAnimeEffectPicker() else onFinishRequested()
    }

    override fun onFatalError(errorState: EditorState) {
        // Only AiHairErrorDialogConfig closes the screen here; every other error state goes to the
        // base class.
        if (errorState is AiHairErrorDialogConfig) {
            finish()
        } else {
            super.onFatalError(errorState)
        }
    }

    private fun updateUi(state: AiHairUiState) {
        hairStyleController.styles = state.styles
        hairStyleController.selectedStyle = state.selectedStyle?.styleId
        // isInvisible keeps the button's layout space while it is hidden during progress or when
        // there is no result.
        binding.btnCompare.isInvisible = state.isProgressing || state.currentResult == null
        binding.btnRetry.isVisible = state.isError
        binding.loading.setLoading(state.isLoadingStyle, state.isLoadStyleFailed)
        binding.proPresetBanner.isVisible = !state.isProUser
        // 0 and 8 are View.VISIBLE and View.GONE, so the none button and its divider show only for
        // pro users.
        binding.noneButton.setVisibility(if (state.isProUser) 0 else 8)
        binding.noneButtonDivider.setVisibility(if (state.isProUser) 0 else 8)
        val currentResult = state.currentResult
        val animeImageGalleryUri = if (currentResult != null) currentResult.animeImageGalleryUri else null
        // A gallery URI takes priority over the file path, and the early return skips the file
        // load.
        if (animeImageGalleryUri != null) {
            binding.vSnapPad.engine.clear()
            // The preset slider loads files only, so the gallery copy is shown on the pad alone.
            binding.vSnapPad.load(animeImageGalleryUri)
            return
        }
        val currentResult2 = state.currentResult
        val animeImagePath = if (currentResult2 != null) currentResult2.animeImagePath else null
        // animeImagePath is a non-null String, so this is null only when there is no result, and
        // then the pad is cleared.
        if (animeImagePath != null) {
            loadImage(animeImagePath)
        } else {
            binding.vSnapPad.engine.clear()
        }
    }

    fun loadImage(path: String) {
        val vSnapPad = binding.vSnapPad
        vSnapPad.engine.clear()
        vSnapPad.load(File(path).toUri())
    }
}

/*
 * Runs the anime-style editor: the user picks a style from an Epoxy list, the view model produces
 * a result image, and the screen shows it and can return it to its caller. The binding, view
 * model, ads manager and style controller are built lazily by AiArtDependencyProvider and
 * AiArtStyleControllerFactory, with each provider index choosing what gets built. onCreate wires
 * the views to the view model and starts collecting its UI state, which flows into updateUi and
 * then loadImage. Premium styles the user cannot use go to the effect picker instead of the view
 * model. Save and back both read the current result to decide what to do.
 */
package ixvelio.app.remove.screen.aiart

import analytics.Analytics
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.EffectPickerResultCallback
import callbacks.LoadingViewCallbacks
import coil.load
import v8.AppContextHolder
import databinding.AiArtBinding
import app.editor.BaseActivity
import app.editor.BaseEditorActivity
import app.editor.SubscriptionViewModel
import app.remove.holder.MultiTypeWrapper
import navigation.AppUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.screen.base.ContentHost
import ixvelio.app.remove.screen.base.ErrorState as EditorState
import tabs.TabListener
import ui.setupWindowInsetsListener
import app.tasks.BooleanUtils
import java.io.File

class AiArtActivity : BaseEditorActivity() {

    /**
     * Inflated through provider index 2 on first access and then kept. No lock is taken, so every
     * access has to come from one thread.
     */
    private val bindingLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, AiArtDependencyProvider(this, 2))
    /**
     * Resolved from the Koin scope through provider index 1, with a synchronized first access.
     */
    private val adsManagerLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, AiArtDependencyProvider(this, 1))
    /**
     * The default lazy caches one controller from newController, so the instance that gets
     * callbacks below is the same one attached to rvStyles.
     */
    private val styleControllerLazy: Lazy<Any?> = lazy(AiArtStyleControllerFactory.newController)
    /**
     * Launches the effect picker intent; its result is handled by EffectPickerResultCallback.
     */
    private val pickImageLauncher =
        registerForActivityResult(androidx.fragment.app.a1_2(2), EffectPickerResultCallback(3))
    /**
     * Index 3 falls to the provider's view-model branch, so this resolves the AnimeViewModel.
     */
    private val viewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, AiArtDependencyProvider(this, 3))

    override val viewModel: AnimeViewModel
        get() = viewModelLazy.value as AnimeViewModel

    val binding: AiArtBinding
        get() = bindingLazy.value as AiArtBinding

    override fun getBaseViewModel(): SubscriptionViewModel = viewModel
    override fun getWatermarkContainer(): View =
        binding.aiArtWatermarkContainer.root as ConstraintLayout
    override fun getBottomBar(): EditorBottomBar = binding.bottomBar
    override fun onScreenAction(action: ContentHost) {
        when (action) {
            AiArtRetryAction -> viewModel.retry()
            else -> {}
        }
    }

    /**
     * Does nothing while there is no result. Otherwise it bumps the saved-anime counter in
     * preferences (for example 4 becomes 5) and then finishes with the result file's URI tagged
     * "anime".
     */
    override fun onSaveClick() {
        val stateSnapshot = viewModel.uiState.value
        val animeState = stateSnapshot.result ?: return
        val current =
            BooleanUtils.getInt(AppContextHolder.preferences(), "SAVED_ANIME_IMAGE_COUNT")
        val newValue = current + 1
        BooleanUtils.putInt(AppContextHolder.preferences(), "SAVED_ANIME_IMAGE_COUNT", newValue)
        val path = Uri.fromFile(File(animeState.imagePath))
        finishWithResult(path, "anime")
    }

    override fun onPremiumClick() {
        launchEffectPicker()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.topAppBar.setupWindowInsetsListener()
        // The top bar here hides the save button and uses a refresh icon in place of back.
        binding.topAppBar.isSaveButtonVisible = false
        binding.topAppBar.setBackIconRes(R.drawable.ic_refresh)
        binding.topAppBar.setOnClicksListener(
            MultiTypeWrapper(this, 21)
        )
        val controller = styleControllerLazy
        (controller.value as AiArtStyleEpoxyController).callbacks =
            object : AiArtStyleEpoxyController.Callbacks {
                override fun onStyleClick(style: AnimeEffect) {
                    // A style needs premium only when the user is not premium, the style is
                    // premium and it has no preset preview. For example, a non-premium user
                    // tapping a premium style that has a preview still gets it selected.
                    val needsPremium =
                        !viewModel.uiState.value.isPremiumUser && style.isPremium && !style.isPresetPreviewAvailable
                    if (needsPremium) {
                        launchEffectPicker()
                    } else {
                        viewModel.selectStyle(style)
                    }
                }
            }
        binding.rvStyles.setController(controller.value as AiArtStyleEpoxyController)

        binding.categoryTab.addOnTabSelectedListener(TabListener(this, 6))

        binding.noneButton.setOnClickListener(AiArtClickListener(this, 2))

        binding.loading.setCallbacks(LoadingViewCallbacks(this, 3))

        binding.btnCompare.setOnTouchListener(com.google.android.material.textfield.g_2(this, 10))
        setupBottomBar(binding.bottomBar, R.string.home_subtitle_anime)

        binding.btnRetry.setOnClickListener(AiArtClickListener(this, 0))
        binding.proPresetBanner.setUnlockButtonClickListener(AiArtClickListener(this, 1))

        // Hands the state collector to BooleanUtils.launchInLifecycle, so every state the view
        // model emits reaches updateUi.
        BooleanUtils.launchInLifecycle(this, AiArtUiStateCollector(this))

        // Logged on every onCreate, including recreation after a configuration change.
        Analytics.getInstance().logEvent("ANIME_EDITOR_LAUNCH", Bundle())
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, which also covers coming back from the effect picker.
        viewModel.refresh()
    }

    override fun onFatalError(errorState: EditorState) {
        // Errors of this screen's own dialog config close the editor; all other errors keep the
        // base handling.
        if (errorState is AiArtErrorDialogConfig) {
            finish()
        } else {
            super.onFatalError(errorState)
        }
    }

    fun updateUi(state: AiArtUiState) {
        val result = state.result
        // Only a result with a non-empty path is loaded; otherwise the image view keeps whatever
        // it last showed.
        if (result != null && result.imagePath.isNotEmpty()) {
            loadImage(result.imagePath)
        }
    }

    fun loadImage(imagePath: String) {
        val imageView = binding.vSnapPad
        // The zoom engine's c() is called before each file URI is loaded with Coil.
        imageView.engine.c()
        val uri = Uri.fromFile(File(imagePath))
        imageView.load(uri)
    }

    fun launchEffectPicker() {
        val intent = AppUtils.createIntent(this, "select_anime_effect")
        pickImageLauncher.launch(intent)
    }


    override fun onBackPressed() {
        val currentState = viewModel.uiState.value
        val result = currentState.result
        // Leaving needs no prompt when there is nothing to lose: no result, an empty path, or a
        // result that carries an error or an error message. Otherwise a confirm dialog opens;
        // confirming runs provider index 0, which finishes the activity, and dismissing runs noOp.
        val canGoBack =
            result == null || result.imagePath.isEmpty() || result.error != null || result.errorMessage.isNotEmpty()
        if (canGoBack) {
            finish()
        } else {
            BaseActivity.showAlertWithDefaults(
                context = this,
                title = null,
                message = getString(R.string.popup_back_body),
                confirmText = null,
                onConfirm = AiArtDependencyProvider(this, 0),
                onDismissClick = AiArtStyleControllerFactory.noOp
            )
        }

        // Logged whichever branch ran.
        Analytics.getInstance().logEvent("ANIME_EDITOR_CLICK_BACK", Bundle())
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}

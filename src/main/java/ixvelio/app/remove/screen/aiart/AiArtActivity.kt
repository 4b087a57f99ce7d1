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
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import coil.load
import com.google.android.material.tabs.TabLayout
import v8.AppContextHolder
import databinding.AiArtBinding
import app.editor.BaseActivity
import app.editor.BaseEditorActivity
import app.editor.EditorViewModel
import premium.PremiumIntents
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.screen.base.ContentHost
import ixvelio.app.remove.screen.base.ErrorState as EditorState
import ui.setupWindowInsetsListener
import app.tasks.BooleanUtils
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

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
     * Launches the effect picker (the premium plan screen); its result is not read here, since
     * onResume refreshes the screen on the way back.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    /**
     * Index 3 falls to the provider's view-model branch, so this resolves the AnimeViewModel.
     */
    private val viewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, AiArtDependencyProvider(this, 3))

    override val viewModel: AnimeViewModel
        get() = viewModelLazy.value as AnimeViewModel

    val binding: AiArtBinding
        get() = bindingLazy.value as AiArtBinding

    override fun getViewModel2(): EditorViewModel = viewModel
    override fun getWatermarkContainer(): View =
        binding.aiArtWatermarkContainer.root as ConstraintLayout
    override fun getBottomBar(): EditorBottomBar = binding.bottomBar
    override fun onScreenAction(action: ContentHost) {
        when (action) {
            ApplyStyleErrorAction.INSTANCE -> viewModel.transformImage()
            else -> {}
        }
    }

    /**
     * Does nothing while there is no result. Otherwise it bumps the saved-anime counter in
     * preferences (for example 4 becomes 5) and then finishes with the result file's URI tagged
     * "anime". This is the bottom bar's done (BaseEditorActivity's editor-ready step).
     */
    override fun onEditorReady() {
        val stateSnapshot = viewModel.uiState.value
        val animeState = stateSnapshot.selectedResultPath ?: return
        val current =
            BooleanUtils.getInt(AppContextHolder.preferences(), "SAVED_ANIME_IMAGE_COUNT")
        val newValue = current + 1
        BooleanUtils.putInt(AppContextHolder.preferences(), "SAVED_ANIME_IMAGE_COUNT", newValue)
        val path = Uri.fromFile(File(animeState.animeImagePath))
        finishWithResult(path, "anime")
    }

    fun onPremiumClick() {
        launchEffectPicker()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The source image shows until the first result arrives.
        binding.vSnapPad.load(viewModel.uiState.value.uri)

        binding.topAppBar.setupWindowInsetsListener()
        // The top bar here hides the save button and uses a refresh icon in place of back.
        binding.topAppBar.isSaveButtonVisible = false
        binding.topAppBar.setBackIconRes(R.drawable.ic_refresh)
        // Refresh asks for a new result of the selected style: the shown result is dropped so
        // transformImage sends the style again.
        binding.topAppBar.setOnClicksListener {
            viewModel.uiState.update { it.copy(selectedResultPath = null) }
            viewModel.transformImage()
        }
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
                        viewModel.setEffect(style)
                    }
                }
            }
        binding.rvStyles.setController(controller.value as AiArtStyleEpoxyController)

        // Picking a category shows that category's styles.
        binding.categoryTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.uiState.update { it.copy(selectedCategory = it.categories.getOrNull(tab.position)) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
        })

        binding.noneButton.setOnClickListener(AiArtClickListener(this, 2))

        // The loading view's retry loads the styles again.
        binding.loading.setCallbacks { viewModel.viewModelScope.launch(block = AiArtLoadTask(viewModel, null)) }

        // The source image shows while compare is held; up or cancel puts the result back.
        binding.btnCompare.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    binding.vSnapPad.load(viewModel.uiState.value.uri)
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    updateUi(viewModel.uiState.value)
                    true
                }

                else -> false
            }
        }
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
        // Refreshes on every resume, which also covers coming back from the effect picker: a
        // purchase made there removes the watermark.
        viewModel.updateWatermarkState()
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

    fun updateUi(state: AnimeUiState) {
        // The styles of the selected category, the selected one marked.
        val controller = styleControllerLazy.value as AiArtStyleEpoxyController
        controller.styles = state.selectedCategory?.effects ?: emptyList()
        controller.selectedStyle = state.selectedEffect?.styleId
        binding.loading.setLoading(state.isLoadingStyle, state.isLoadStyleFailed)
        // The category tabs are built once, from the first state that has categories.
        if (binding.categoryTab.tabCount <= 0) {
            state.categories.forEach { binding.categoryTab.addTab(binding.categoryTab.newTab().setText(it.categoryName)) }
        }
        val result = state.selectedResultPath
        // Only a result with a non-empty path is loaded; otherwise the image view keeps whatever
        // it last showed.
        if (result != null && result.animeImagePath.isNotEmpty()) {
            loadImage(result.animeImagePath)
        }
    }

    fun loadImage(imagePath: String) {
        val imageView = binding.vSnapPad
        // The zoom engine is cleared before each file URI is loaded with Coil.
        imageView.engine.clear()
        val uri = Uri.fromFile(File(imagePath))
        imageView.load(uri)
    }

    fun launchEffectPicker() {
        val intent = PremiumIntents.createIntent(this, "select_anime_effect")
        pickImageLauncher.launch(intent)
    }


    override fun onBackPressed() {
        val currentState = viewModel.uiState.value
        val result = currentState.selectedResultPath
        // Leaving needs no prompt when there is nothing to lose: no result, an empty path, or a
        // result already in the gallery (image or video). Otherwise a confirm dialog opens;
        // confirming runs provider index 0, which finishes the activity, and dismissing runs noOp.
        val canGoBack =
            result == null || result.animeImagePath.isEmpty() || result.animeImageGalleryUri != null || result.videoGalleryPath.isNotEmpty()
        if (canGoBack) {
            finish()
        } else {
            showAlert(
                body = getString(R.string.popup_back_body),
                onSecondary = { AiArtDependencyProvider(this, 0).invoke() },
                onPrimary = { AiArtStyleControllerFactory.noOp.invoke() }
            )
        }

        // Logged whichever branch ran.
        Analytics.getInstance().logEvent("ANIME_EDITOR_CLICK_BACK", Bundle())
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}

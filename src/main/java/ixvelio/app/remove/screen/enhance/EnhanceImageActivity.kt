package ixvelio.app.remove.screen.enhance

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.editor.BaseActivity
import app.editor.ui.EnhanceClickListener
import app.holder.ActivityEnhanceImageBinding
import app.remove.ui.EditorBottomBarController
import app.tasks.BooleanUtils
import enhance.EnhanceClickHandler
import enhance.EnhanceImageCoroutine
import event.EnhanceEvent
import enhance.EnhanceImageAction
import enhance.EnhanceImageViewModel
import enhance.EnhanceListener
import enhance.TutorialInflateListener
import jg.TutorialBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.remove.data.SaveImageResult
import navigation.HomeNavigator
import loading.LoadingState
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import ql.MessageWriter
import ixvelio.app.remove.R
import slider.SliderListener

/**
 * Photo enhance screen. The picked image is already held by the image processor when this starts
 * (the picker passes only "ARG_IS_SAMPLE_IMAGE" and, without a callback, "uri"); the view model
 * enhances it at 2x or 4x, and this screen shows the result in the before/after slider, the
 * detected faces in a list and the result models as buttons.
 */
class EnhanceImageActivity : BaseActivity(), EnhanceListener, SliderListener {

    /**
     * Lazy because layoutInflater is not ready while the activity is being constructed. NONE skips
     * locking, since it is only read on the main thread.
     */
    val binding: ActivityEnhanceImageBinding by lazy(LazyThreadSafetyMode.NONE) {
        EnhanceImageAction(this, 2).invoke() as ActivityEnhanceImageBinding
    }

    /**
     * From Koin like the other screens. Koin's viewModel() is imported under another name because
     * the viewModel() member below would otherwise be picked.
     */
    override val viewModel: EnhanceImageViewModel by koinViewModel()

    /** Views of the tutorial overlay; null until its ViewStub inflates. */
    var tutorialBindings: TutorialBindings? = null

    /** Lists the whole image and the detected faces; set up in onCreate. */
    lateinit var faceController: FacesController

    /** One button per result model, in model order; the selected model's button is disabled. */
    val modelButtons: List<TextView> by lazy(LazyThreadSafetyMode.NONE) {
        listOf(binding.tvResult1, binding.tvResult2, binding.tvResult3)
    }

    /**
     * Opens the premium screen. Registered as a field initializer because registerForActivityResult
     * must be called before the activity reaches STARTED; an OK result is handled by tag 22, which
     * either re-runs the request for more faces or clicks the enhance button again.
     */
    val premiumLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                // If the result has no intent or no `source` extra, the `else` branch runs and
                // the enhance button is clicked again.
                when (activityResult.data?.getStringExtra("source")) {
                    "image_enhance_more_face_detected" -> {
                        // The enhance request runs on the IO dispatcher within the view model's
                        // scope. It stops when that scope is cleared.
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = EnhanceImageCoroutine(viewModel, 2, true)
                        )
                    }

                    // The other premium source is the 4x button's, so 4x is asked for again.
                    else -> {
                        binding.tvPreset4X.performClick()
                    }
                }
            }
        }

    /** Java-style accessor used by the click handler and the tutorial listener. */
    fun binding(): ActivityEnhanceImageBinding = binding

    /** Java-style accessor used by the click handler. */
    fun viewModel(): EnhanceImageViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        faceController = FacesController(this)
        faceController.listener = this
        binding.rvFace.setController(faceController)
        binding.vSnapPad.listener = this

        binding.imgBack.setOnClickListener(EnhanceClickHandler(this, 5))
        // 2x is selected first, so its button starts disabled.
        binding.tvPreset2X.isEnabled = false
        binding.tvPreset4X.isEnabled = true
        binding.tvPreset2X.setOnClickListener(EnhanceClickHandler(this, 6))
        binding.tvPreset4X.setOnClickListener(EnhanceClickHandler(this, 7))
        binding.vUnlockPro.setOnClickListener(EnhanceClickHandler(this, 7))
        binding.tvMoreFaceDetected.setOnClickListener(EnhanceClickHandler(this, 8))
        binding.btnRetry.setOnClickListener(EnhanceClickHandler(this, 9))
        // Done saves the enhanced image shown to the gallery; cancel goes back.
        binding.bottomBar.setCallbacks(object : EditorBottomBarController {
            override fun onDoneClick() = saveImage()
            override fun onCancelClick() = onBackPressedDispatcher.onBackPressed()
        })

        // The first model is shown first, so its button starts disabled.
        modelButtons.forEachIndexed { index, button ->
            button.isEnabled = index != 0
            button.setOnClickListener(EnhanceClickListener(this, index, 1))
        }

        binding.stubTutorial.setOnInflateListener(TutorialInflateListener(this))

        // Premium users have nothing to unlock.
        if (BooleanUtils.isPremiumUser()) {
            EnhanceImageAction(this, 1).invoke()
        }

        observeViewModel()
    }

    /**
     * Collects the view model's states while the screen is started: the images go to the slider
     * and the face list, the faces and model count to the face list and model buttons, and the
     * side effects block input while processing.
     */
    private fun observeViewModel() {
        BooleanUtils.launchOnLifecycle(this) {
            viewModel.originalImageState.collect { path ->
                if (path != null) {
                    binding.vSnapPad.setBeforeImage(path)
                    faceController.originalImage = path
                    faceController.requestModelBuild()
                }
            }
        }
        BooleanUtils.launchOnLifecycle(this) {
            viewModel.imageUriState.collect { path ->
                if (path != null) {
                    binding.vSnapPad.setImage(path, false)
                }
            }
        }
        BooleanUtils.launchOnLifecycle(this) {
            viewModel.selectableState.collect { busy ->
                // selectableState is true while a face is being applied, so the list is locked then.
                faceController.selectable = !busy
            }
        }
        BooleanUtils.launchOnLifecycle(this) {
            viewModel.additionalFacesState.collect { result ->
                faceController.additionalFaces = result.faces
                faceController.requestModelBuild()
                // Only as many model buttons as the result offers are shown.
                modelButtons.forEachIndexed { index, button ->
                    button.visibility = if (index < result.numOfModels) View.VISIBLE else View.GONE
                }
            }
        }
        BooleanUtils.launchOnLifecycle(this) {
            viewModel.loadingState.collect { state ->
                if (state is LoadingState) {
                    showLoading(getString(state.messageRes), false)
                } else {
                    dismissLoading()
                }
            }
        }
        BooleanUtils.launchOnLifecycle(this) {
            viewModel.sideEffectChannel.receiveAsFlow().collect { event ->
                when (event) {
                    EnhanceEvent.PROCESSING -> binding.blockView.visibility = View.VISIBLE
                    EnhanceEvent.IDLE -> binding.blockView.visibility = View.GONE
                    // The tutorial stub inflates once; after that its parent is null.
                    EnhanceEvent.COMPLETED -> if (binding.stubTutorial.parent != null) {
                        binding.stubTutorial.inflate()
                    }
                    else -> Unit
                }
            }
        }
        BooleanUtils.launchOnLifecycle(this) {
            viewModel.errorEvents.receiveAsFlow().collect {
                showApiErrorDialog()
            }
        }
    }

    /**
     * Saves the enhanced image shown to the gallery, with the watermark while the user is not
     * premium, and shows the saved-image dialog. Does nothing before the first result.
     */
    private fun saveImage() {
        val path = viewModel.imageUriState.value ?: return
        showLoading("", false)
        lifecycleScope.launch {
            val result: SaveImageResult? = withContext(Dispatchers.IO) {
                viewModel.imageProcessor.load(path)?.let { bitmap ->
                    viewModel.imageProcessor.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, viewModel.watermarkEnabled.value)
                }
            }
            dismissLoading()
            if (result == null) {
                showApiErrorDialog()
                return@launch
            }
            showSavedImageDialog(result, { target, saved -> HomeNavigator.openHome(this@EnhanceImageActivity, tool = target, imageUri = saved?.nonWatermarkUri) })
        }
    }

    /**
     * Moves the tutorial overlay from its before/after part to its model-selection part. Each
     * model button picks that model (codes 0 to 2), the action button and a tap anywhere else
     * close the tutorial (codes 3 and 4).
     */
    fun showSliderTutorial() {
        tutorialBindings?.let { tutorial ->
            (tutorial.tutorialGroupSlider as Group).visibility = View.GONE
            (tutorial.tutorialGroupModels as Group).visibility = View.VISIBLE
            (tutorial.btnTutorialModel1 as TextView).setOnClickListener(EnhanceClickHandler(this, 0))
            (tutorial.btnTutorialModel2 as TextView).setOnClickListener(EnhanceClickHandler(this, 1))
            (tutorial.btnTutorialModel3 as TextView).setOnClickListener(EnhanceClickHandler(this, 2))
            (tutorial.tutorialBtnAction as Button).setOnClickListener(EnhanceClickHandler(this, 3))
            (tutorial.root as View).setOnClickListener(EnhanceClickHandler(this, 4))
        }
    }

    /**
     * Hides the tutorial overlay and lifts the dimming it put on the window.
     */
    fun dismissTutorial() {
        tutorialBindings?.let { tutorial ->
            (tutorial.root as View).visibility = View.GONE
            MessageWriter.dimBackground(this, R.color.transparent, false)
        }
    }
}

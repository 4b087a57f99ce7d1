/*
 * Hosts a home screen that shows a background-removed image next to template categories in an
 * Epoxy list, and starts other screens whose results come back to it. onCreateView checks that
 * each required view exists and builds the binding. initViews wires the controller callbacks, the
 * click handlers and three result launchers. bindState feeds the view model's removedImage flow
 * into the fragment for as long as the view lives. The view model and the controller are created
 * lazily and shared by all methods, and the removed image held by the view model decides what
 * launchTemplateCategory sends and whether onCategoriesLoaded fills the list.
 */
package app.remove.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import app.editor.ui.FragmentArgumentDelegate
import app.flow.collectIn
import app.remove.util.createContainerIntent

import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.imageview.ShapeableImageView

import databinding.SnapbgFragmentHomeTemplateBinding

import homebase.BaseHomeFragment
import homebase.BaseHomeViewModel
import homebase.HomeTemplateViewModel

import kotlinx.coroutines.launch

import lambdas.ViewModelInitializer

import extensions.setOnClickDebounced

import mapping.applyToCategories

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.screen.home.MelvoVanRemoveBackgroundItem
import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutEpoxyController
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

import app.template.category.TemplateCategoryFragment

import tracking.ScreenEvent

class HomeTemplateFragment : BaseHomeFragment() {

    /**
     * Assigned only in onCreateView; because it is lateinit, reading it before the view exists
     * throws.
     */
    lateinit var binding: SnapbgFragmentHomeTemplateBinding

    /**
     * These three launchers are assigned in initViews, each paired with a
     * HomeTemplateResultCallback of its own index (0, 1, 2); using one before initViews has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var editLauncher: ActivityResultLauncher<Intent>

    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    lateinit var templateCategoryLauncher: ActivityResultLauncher<Intent>

    /**
     * Created on first access without locking, so it must only be touched from one thread;
     * viewModel() and baseViewModel() both return this same instance.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(9, this, HomeTemplateProvider(this, 2)))

    @JvmField
    val stateViewModelLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(10, this, HomeTemplateProvider(this, 3)))

    /**
     * Unlike the two view model lazies, this one locks on first access.
     */
    @JvmField
    val categoriesLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, HomeTemplateProvider(this, 4))

    @JvmField
    val tracker = ScreenEvent.HOME_TEMPLATE

    /**
     * Uses the default lazy mode, so the controller is built once, under a lock, on the first call
     * to controller().
     */
    @JvmField
    val controllerLazy: Lazy<Any?> = lazy(HomeControllerFactory)

    /**
     * Read from the fragment arguments under "item"; it is null when that argument is absent.
     */
    private val item: MelvoVanRemoveBackgroundItem? by FragmentArgumentDelegate<MelvoVanRemoveBackgroundItem?>("item", null)

    /**
     * The current removed image is sent under KEY_IMAGE even when it is null, as it is before any
     * image has been removed; the result arrives in HomeTemplateResultCallback index 2.
     */
    fun launchTemplateCategory(category: MelvoVanHomeTemplateCategory) {
        val context = requireContext()
        val value = viewModel().removedImage.value as RemovedImageData?
        val pairs = arrayOf<Pair<String, Any?>>(
            "KEY_IMAGE" to value,
            "KEY_CATEGORY" to category
        )
        val intent = createContainerIntent(
            context,
            TemplateCategoryFragment::class.java,
            com.bumptech.glide.c_2.d(*pairs)
        )
        templateCategoryLauncher.launch(intent)
    }

    /**
     * Runs on the view lifecycle scope, so the import is cancelled if the view is destroyed first;
     * both flags default to false.
     */
    fun loadImage(uri: Uri, needRemoveBg: Boolean = false, needGenBg: Boolean = false) {
        viewLifecycleOwner.lifecycleScope.launch(block = ImportImageJob(this, uri, needRemoveBg, needGenBg))
    }

    override fun bindState() {
        super.bindState()
        val removedImage = viewModel().removedImage
        // Collection is tied to viewLifecycleOwner, so it stops with the view and starts again
        // when a new view is created.
        removedImage.collectIn(viewLifecycleOwner, HomeTemplateAction(this, 4)::invoke)
    }

    override fun initData() {}

    override fun initViews() {
        super.initViews()
        // This job uses the fragment's own scope and can outlive the view, whereas
        // HomeTemplateViewJob below is cancelled with the view.
        lifecycleScope.launch(block = HomeTemplateStartJob(this))
        // Indices 0 to 7 select distinct actions of the same HomeTemplateAction type; each index
        // must stay matched to its trigger.
        controller().callback = HomeTemplateAction(this, 0)
        controller().seeAllCallback = HomeTemplateAction(this, 1)
        controller().moreCallback = HomeTemplateAction(this, 2)
        setOnClickDebounced(binding.icColor as CardView, HomeTemplateAction(this, 3))
        controller().topActionCallback = TopActionHandler(this)
        viewLifecycleOwner.lifecycleScope.launch(block = HomeTemplateViewJob(this))
        setOnClickDebounced(binding.ivClose as ImageView, HomeTemplateAction(this, 5))
        controller().generateBackgroundCallback = HomeTemplateAction(this, 6)
        setOnClickDebounced(binding.icCutout as CardView, HomeTemplateAction(this, 7))
        editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeTemplateResultCallback(this, 0))
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeTemplateResultCallback(this, 1))
        templateCategoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeTemplateResultCallback(this, 2))
    }

    /**
     * Giving the base class the same instance keeps base and fragment state in one view model.
     */
    override fun baseViewModel(): BaseHomeViewModel {
        return viewModel()
    }

    override fun onCategoriesLoaded(categories: List<MelvoVanHomeTemplateCategory>) {
        // With no removed image the list is left as it was; otherwise the items are rebuilt by
        // applying that image to the categories.
        val value = viewModel().removedImage.value as RemovedImageData? ?: return
        controller().items = value.applyToCategories(categories)
    }

    fun controller(): HomeCutoutEpoxyController {
        return controllerLazy.value as HomeCutoutEpoxyController
    }

    override fun viewModel(): HomeTemplateViewModel {
        return viewModelLazy.value as HomeTemplateViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is forwarded only when present, so a fragment opened without "item" leaves
        // the view model unchanged.
        val value = item
        if (value != null) {
            viewModel().setRemoveBackgroundItem(value)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the returned root is attached by the fragment
        // machinery.
        val view = inflater.inflate(R.layout.melvovan_fragment_home_template, container, false)
        // Each required view is looked up in turn; the id last tried names the one that is missing.
        var missingId = R.id.cutout_image
        val cutoutImage = com.bumptech.glide.d_2.o(R.id.cutout_image, view) as ShapeableImageView?
        if (cutoutImage != null) {
            missingId = R.id.ic_color
            val icColor = com.bumptech.glide.d_2.o(R.id.ic_color, view) as CardView?
            if (icColor != null) {
                missingId = R.id.ic_cutout
                val icCutout = com.bumptech.glide.d_2.o(R.id.ic_cutout, view) as CardView?
                if (icCutout != null) {
                    missingId = R.id.iv_close
                    val ivClose = com.bumptech.glide.d_2.o(R.id.iv_close, view) as ImageView?
                    if (ivClose != null) {
                        missingId = R.id.layout_close
                        // layout_close, layout_top and title only have to exist; they are not kept
                        // in the binding.
                        if (com.bumptech.glide.d_2.o(R.id.layout_close, view) as ConstraintLayout? != null) {
                            missingId = R.id.layout_top
                            if (com.bumptech.glide.d_2.o(R.id.layout_top, view) as ConstraintLayout? != null) {
                                missingId = R.id.rcv_home_service
                                val rcvHomeService =
                                    com.bumptech.glide.d_2.o(R.id.rcv_home_service, view) as EpoxyRecyclerView?
                                if (rcvHomeService != null) {
                                    missingId = ixvelio.app.remove.R.id.title
                                    if (com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.title, view) as TextView? != null) {
                                        binding = SnapbgFragmentHomeTemplateBinding(
                                            view as ConstraintLayout,
                                            cutoutImage,
                                            icColor,
                                            icCutout,
                                            ivClose,
                                            rcvHomeService
                                        )
                                        // Logged only after all eight views are found, so a failed
                                        // inflation records no screen event.
                                        tracker.log()
                                        return binding.root as ConstraintLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if ic_cutout is absent, missingId was last set to R.id.ic_cutout, so the
        // exception message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

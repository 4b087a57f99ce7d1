package ixvelio.app.remove.norvitra.screen.editor

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.ads.ImageSource
import app.editor.BaseActivity
import app.editor.tasks.EditorActionHandler
import app.editor.tasks.EditorResultHandler
import app.editor.tasks.EditorState
import app.editor.tasks.NorviTraEditorViewModel
import app.editor.tasks.refreshClothesCoroutine
import app.editor.tasks.refreshTemplatesCoroutine
import app.editor.tasks.saveEditor
import app.work.util.getTransformInfo
import com.google.android.material.tabs.TabLayout
import databinding.ActivityPassportMakerEditorBinding
import extensions.observe
import extensions.setOnClickDebounced
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.editor.backdrop.BackdropController
import ixvelio.app.remove.norvitra.screen.editor.cloth.ClothController
import ixvelio.app.remove.screen.picker.ImagePicker
import kotlinx.coroutines.launch

/**
 * The passport maker's editor: the cut-out portrait from the preview screen (the intent's data) on
 * a backdrop, with an optional cloth over it, sized to the template under "KEY_TEMPLATE". The
 * picker below switches between backdrops and cloths; save exports the passport photos.
 *
 * The binding, view model, controllers, picker and ad source are built by [EditorActionHandler]
 * and the view model's results are shown by [EditorResultHandler], each picked by its kind.
 */
class NorviTraEditorActivity : BaseActivity() {

    private val lazyBinding = lazy(LazyThreadSafetyMode.NONE, EditorActionHandler(this, 9))
    private val lazyViewModel = lazy(LazyThreadSafetyMode.NONE, EditorActionHandler(this, 10))
    private val lazyBackdropController = lazy(LazyThreadSafetyMode.NONE, EditorActionHandler(this, 0))
    private val lazyClothController = lazy(LazyThreadSafetyMode.NONE, EditorActionHandler(this, 1))
    private val lazyImagePicker = lazy(LazyThreadSafetyMode.NONE, EditorActionHandler(this, 2))
    private val lazyImageSource = lazy(LazyThreadSafetyMode.NONE, EditorActionHandler(this, 8))

    override val viewModel: NorviTraEditorViewModel
        get() = lazyViewModel.value as NorviTraEditorViewModel

    /** The template the photo is made for; throws when the screen was opened without it. */
    @Suppress("DEPRECATION")
    val template: PassportTemplate by lazy(LazyThreadSafetyMode.NONE) {
        intent.getParcelableExtra<PassportTemplate>("KEY_TEMPLATE")!!
    }

    fun getBinding(): ActivityPassportMakerEditorBinding = lazyBinding.value as ActivityPassportMakerEditorBinding

    @Suppress("UNCHECKED_CAST")
    fun getLazyBackdropController(): Lazy<BackdropController> = lazyBackdropController as Lazy<BackdropController>

    @Suppress("UNCHECKED_CAST")
    fun getLazyClothController(): Lazy<ClothController> = lazyClothController as Lazy<ClothController>

    @Suppress("UNCHECKED_CAST")
    fun getLazyImagePicker(): Lazy<ImagePicker> = lazyImagePicker as Lazy<ImagePicker>

    @Suppress("UNCHECKED_CAST")
    fun getLazyImageSource(): Lazy<ImageSource> = lazyImageSource as Lazy<ImageSource>

    /**
     * What the photo is made of now: the chosen backdrop and cloth (null when none is chosen) and
     * where the portrait and the cloth sit on the card.
     */
    fun getEditorState(): EditorState = EditorState(
        getLazyBackdropController().value.selectedItem,
        getLazyClothController().value.selectedItem,
        getTransformInfo(getBinding().imageView),
        getTransformInfo(getBinding().imCloth),
    )

    /** Exports the photos of the current state and offers what to do with them. */
    fun openGallery() {
        lifecycleScope.launch { saveEditor(this@NorviTraEditorActivity) }
    }

    fun dismissLoadingDialog() = dismissLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = getBinding()
        setContentView(binding.root)

        binding.tvTitle.text = template.documentType
        binding.tvInfo.text = template.sizeText
        binding.imageView.setImageURI(intent.data)

        binding.ivClose.setOnClickDebounced { EditorResultHandler(this, 5).invoke(it) }
        binding.btnSave.setOnClickDebounced { EditorResultHandler(this, 6).invoke(it) }
        binding.guide.setOnClickDebounced { EditorResultHandler(this, 7).invoke(it) }

        // The first tab lists backdrops, the second cloths; the list shows the chosen tab's items.
        binding.rcvMenu.setController(getLazyBackdropController().value)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.melvovan_passport_tab_backdrop))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.melvovan_passport_tab_cloth))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.rcvMenu.setController(
                    if (tab.position == 0) getLazyBackdropController().value else getLazyClothController().value
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        observe<Any?>(viewModel.templatesFetchState, this) { EditorResultHandler(this, 0).invoke(it) }
        observe<Any?>(viewModel.clothesFetchState, this) { EditorResultHandler(this, 1).invoke(it) }
        observe<Any?>(viewModel.clothBitmapFlow, this) { EditorResultHandler(this, 2).invoke(it) }
        observe<Any?>(viewModel.clothPreviewBitmapFlow, this) { EditorResultHandler(this, 3).invoke(it) }
        observe<Any?>(viewModel.previewFlow, this) { EditorResultHandler(this, 4).invoke(it) }

        viewModel.viewModelScope.launch {
            viewModel.refreshTemplatesCoroutine()
            viewModel.refreshClothesCoroutine()
        }
        Analytics.get().logEvent("PASSPORT_MAKER_EDITOR_LAUNCH", Bundle())
    }
}

package ixvelio.app.remove.screen.editor

import editorcallbacks.AddTextCallbacks
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.editor.BaseActivity
import app.editor3.AdjustMenuCollector
import app.editor3.EditorClickListener
import app.editor3.EditorMenuCollector
import app.editor3.EditorResultCallback
import app.editor3.EditorToolListener
import app.editor3.EditorUiCollector
import app.editor3.EditorUiState
import app.editor3.EditorViewBinder
import app.editor3.EditorViewModel
import app.editor3.MenuViewBinder
import app.editor3.OriginalImageJob
import app.editor3.PreviewActionListener
import app.editor3.RemoveTextWireUiState
import app.editor3.SaveDonePopupCollector
import app.editor3.SaveStateObserver
import app.editor3.SaveUiState
import app.editor3.StickerMenuCollector
import app.editor3.TemplateListCollector
import app.editor3.TopAppBarCollector
import app.editor3.TopAppBarUiState
import app.editor3.TopMessageCollector
import app.editor3.applyLutFilter
import app.editor3.connectivityCheck
import app.editor3.openRemoveBackground
import app.holder.MainEditorBinding
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import editor.EditorTab
import gpufilter.LutGpuFilter
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorTabLayout
import ixvelio.app.remove.customview.EditorTopAppBar
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputActivity
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.screen.editor.stickers.StickerTab
import ixvelio.app.remove.screen.editor.stickers.StickerTabs
import ixvelio.app.remove.screen.picker.PickupImageRouter
import kotlinx.coroutines.launch
import premium.PremiumIntents

/**
 * The main photo editor: tools, portrait tools, filters, templates, adjustments, stickers and
 * text on one image, with undo, redo and saving. It is started with the picked image as "uri",
 * optionally the "service" to open first and the "result_uri" an earlier screen already made.
 */
class MainEditorActivity : BaseActivity() {

    /** Inflated and checked by [EditorViewBinder] kind 7. */
    val binding: MainEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorViewBinder(this, 7).invoke() as MainEditorBinding
    }

    /** Resolved through Koin by [EditorViewBinder] (any kind above 7). */
    override val viewModel: EditorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        EditorViewBinder(this, 8).invoke() as EditorViewModel
    }

    /**
     * Service screens started for a tool; their result ("uri", "service") opens in the editor.
     * [PickupImageRouter] launches through it.
     */
    val resultCallback: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            EditorResultCallback(this, 0).onResult(it)
        }

    /** The premium screen; after a purchase the current image becomes the preview again. */
    val premiumLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            EditorResultCallback(this, 1).onResult(it)
        }

    /** The template list; the returned "selectedTemplate" is applied. */
    val templateLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            EditorResultCallback(this, 2).onResult(it)
        }

    /** The text input screen; the styled text is placed on the canvas or updates its graphic. */
    val textLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            EditorResultCallback(this, 3).onResult(it)
        }

    /** The background remover; its "data" becomes the edited image. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            EditorResultCallback(this, 4).onResult(it)
        }

    /** Routes the view model's picker events to the service screens through [resultCallback]. */
    val pickupRouter: Lazy<PickupImageRouter> = lazy(LazyThreadSafetyMode.NONE) {
        EditorViewBinder(this, 0).invoke() as PickupImageRouter
    }

    /** One LUT filter, reused for every preview so its LUT texture is built once. */
    private val lutFilter = LutGpuFilter()

    /** The text intro is offered the first time the text tab is opened. */
    var showTextIntro: Boolean = true

    /** The service from the start intent is opened once, on the first state. */
    private var initialServiceOpened = false

    /** The save result whose popup was shown, so a repeated state does not show it twice. */
    private var shownSaveResult: SaveImageResult? = null

    private val previewActions by lazy(LazyThreadSafetyMode.NONE) { PreviewActionListener(this) }

    private val toolListener by lazy(LazyThreadSafetyMode.NONE) { EditorToolListener(this) }

    /** BaseActivity runs this before [onSetupCompleted], so the views exist for the setup. */
    override fun onPreSetup() {
        setContentView(binding.root)
    }

    override fun onSetupCompleted() {
        setupViews()
        observeState()
    }

    private fun setupViews() {
        binding.topAppBar.callbacks = object : EditorTopAppBar.Callbacks {
            override fun onUndo() = previewActions.onUndoClicked()

            override fun onRedo() = previewActions.onRedoClicked()

            override fun onClose() = previewActions.onBackClicked()

            override fun onUndoLongClick(): Boolean = previewActions.onRevertClicked()
        }
        binding.topAppBar.actionListener = EditorTopAppBar.ActionListener { previewActions.onSaveClicked() }

        binding.editorMenu.setCallbacks(toolListener)
        // Slider moves redraw the preview; a released slider records the adjustment.
        binding.editorMenu.menuAdjust.adjustListener = toolListener
        binding.editorMenu.setTextMenuCallbacks(AddTextCallbacks(this, binding.editorMenu.menuText))
        binding.editorTabs.pickerHost = object : EditorTabLayout.Host {
            override fun canSelectTab(index: Int): Boolean {
                // Leaving the filters tab with a filter that is not applied yet asks first.
                val blocked = EditorTab.entries[index] != EditorTab.FILTERS && hasPendingFilter()
                if (blocked) showFilterDiscardDialog(this@MainEditorActivity)
                return !blocked
            }

            override fun onTabSelected(index: Int) = selectTab(EditorTab.entries[index])
        }
        binding.editorTabs.setSelectedTab(EditorTab.TOOLS)
        binding.editorMenu.setSelectedTab(EditorTab.TOOLS)

        // The original image is shown for a moment, then the edit again.
        binding.btnPreview.setOnClickListener {
            lifecycleScope.launch { OriginalImageJob(this@MainEditorActivity).invoke() }
        }
        binding.removeButton.setClickListener(EditorClickListener(this, 0))
        binding.proPresetBanner.setUnlockButtonClickListener(EditorClickListener(this, 1))
        binding.sliderFilter.addOnChangeListener { _, value, fromUser ->
            val lut = viewModel.editorState.value.filterState?.lut
            if (fromUser && lut != null) viewModel.applyFilter(lut, value)
        }
    }

    private fun observeState() {
        lifecycleScope.launch { EditorUiCollector(this@MainEditorActivity).invoke() }
        lifecycleScope.launch { TopAppBarCollector(this@MainEditorActivity).observe() }
        lifecycleScope.launch { TopMessageCollector(this@MainEditorActivity).collect() }
        lifecycleScope.launch { EditorMenuCollector(this@MainEditorActivity).invoke() }
        lifecycleScope.launch { AdjustMenuCollector(this@MainEditorActivity).invoke() }
        lifecycleScope.launch { TemplateListCollector(this@MainEditorActivity).invoke() }
        lifecycleScope.launch { StickerMenuCollector(this@MainEditorActivity).invoke() }
        lifecycleScope.launch { MenuViewBinder(this@MainEditorActivity).bind() }
        lifecycleScope.launch { SaveDonePopupCollector(this@MainEditorActivity).observe() }
        lifecycleScope.launch { SaveStateObserver(this@MainEditorActivity).observe() }
        lifecycleScope.launch {
            getEditorViewModel().removeTextWireState.collect { updateRemoveTextWireViews(it) }
        }
    }

    fun getEditorViewModel(): EditorViewModel = viewModel

    fun lutFilter(): LutGpuFilter = lutFilter

    /** Shows the edited image, the selected tool, the filters with the selected one, and the premium banner. */
    fun updateUi(state: EditorUiState) {
        binding.canvas.setPreviewImage(state.editingUri)
        binding.editorMenu.setSelectedService(state.selectedService)
        binding.editorMenu.setReachLimit(state.reachLimit)
        binding.editorMenu.menuFilter.setFilterTabs(state.filterTabs)
        binding.editorMenu.menuFilter.setSelectedFilter(state.filterState?.lut)
        binding.editorMenu.menuAdjust.applyAdjustState(state.adjustState)
        binding.editorMenu.menuTemplate.setSelectedTemplate(state.currentAppliedTemplate)
        // A premium filter chosen by a free user can be tried but not saved.
        binding.proPresetBanner.isVisible = state.isLockedPremiumFilter
        state.filterState?.let { binding.sliderFilter.value = it.filterValue.coerceIn(0f, 100f) }
        lifecycleScope.launch { applyLutFilter(this@MainEditorActivity) }

        val initialService = state.initialService
        if (!initialServiceOpened && initialService != null) {
            initialServiceOpened = true
            openService(initialService.name)
        }
    }

    fun updateTopAppBar(state: TopAppBarUiState) {
        binding.topAppBar.setUndoButtonEnabled(state.isUndoAvailable)
        binding.topAppBar.setRedoButtonEnabled(state.isRedoAvailable)
        binding.topAppBar.setSaveButtonState(state.saveButtonState)
        binding.topAppBar.setSaveCount(state.saveCount)
    }

    /** A null message shows nothing. */
    fun showTopMessage(message: String?) {
        if (message != null) showMessage(message)
    }

    fun updateMenuTemplateListUi(categories: List<MelvoVanHomeTemplateCategory>) {
        binding.editorMenu.menuTemplate.setTemplateCategories(categories)
    }

    /** The sticker menu takes the first non-empty list of tabs; later lists leave it as it is. */
    fun updateStickerMenuUi(tabs: List<StickerTab>) {
        if (tabs.isNotEmpty()) binding.editorMenu.menuSticker.tabData = StickerTabs(tabs)
    }

    /** The saved-image dialog appears once for each new save result. */
    fun showSaveDonePopupIfNeeded(state: SaveUiState) {
        val result = state.saveResult
        if (!state.showSaveDonePopup || result == null || result == shownSaveResult) return
        shownSaveResult = result
        dismissLoading()
        // The dialog offers other services; a pick opens that service on the saved image.
        showSavedImageDialog(result, onShareApp = { service, saved ->
            val uri = saved?.nonWatermarkUri ?: return@showSavedImageDialog
            viewModel.onImagePicked(uri, service)
        })
    }

    /**
     * Text and wire removal: the loading message while a scan or erase runs, the detection mask
     * while one of the two tools is selected, and the error dialog on failure.
     */
    suspend fun updateRemoveTextWireViews(state: RemoveTextWireUiState) {
        val service = state.selectedService
        val active = service == "remove_text" || service == "remove_wire"
        binding.canvas.setMaskVisible(active)
        if (active) binding.canvas.setMaskBitmap(((if (service == "remove_text") state.textEraseState else state.wireEraseState) as? app.editor3.Scanned)?.maskBitmap)
        binding.removeButton.isVisible = active
        if (state.hasError) {
            dismissLoadingDialog()
            showApiErrorDialog()
        } else if (state.loadingMessageRes != null) {
            connectivityCheck(this, state)
        } else {
            dismissLoadingDialog()
        }
    }

    /** Opens the tool named [service]: some work in place, the others on their own screen. */
    fun openService(service: String) {
        when (service) {
            "remove_background" -> lifecycleScope.launch { openRemoveBackground(this@MainEditorActivity) }
            "remove_text" -> { viewModel.selectService(service); lifecycleScope.launch { app.editor3.textRemovalScan(viewModel) } }
            "remove_wire" -> { viewModel.selectService(service); lifecycleScope.launch { app.editor3.wireRemovalCoroutine(viewModel) } }
            "filters" -> moveToTab(EditorTab.FILTERS)
            "adjust" -> moveToTab(EditorTab.ADJUST)
            "stickers" -> moveToTab(EditorTab.STICKERS)
            "add_text" -> moveToTab(EditorTab.TEXT)
            // The picker events route the current image to the service's screen.
            else -> viewModel.onImagePicked(viewModel.editorState.value.editingUri, service)
        }
    }

    /** A template needs the cut-out, so the background remover opens with it selected. */
    fun applyTemplate(template: Template) {
        viewModel.setTemplate(template)
        lifecycleScope.launch { openRemoveBackground(this@MainEditorActivity) }
    }

    /** Draws the current state again after the edited image changed outside the state flow. */
    fun onImageUpdated() {
        updateUi(viewModel.editorState.value)
    }

    /** The intensity slider of the selected filter. */
    fun updateAdjustVisibility(visible: Boolean) {
        binding.sliderFilter.isVisible = visible
        binding.viewSliderBlur.isVisible = visible
    }

    fun showLoading(message: String) = showLoading(message, false)

    fun dismissLoadingDialog() = dismissLoading()

    private fun hasPendingFilter(): Boolean =
        binding.sliderFilter.isVisible && viewModel.editorState.value.filterState?.lut != null

    private fun moveToTab(tab: EditorTab) {
        binding.editorTabs.setSelectedTab(tab)
        selectTab(tab)
    }

    private fun selectTab(tab: EditorTab) {
        binding.editorMenu.setSelectedTab(tab)
        updateAdjustVisibility(false)
        // Graphics are edited on the sticker and text tabs only.
        binding.canvas.setEditMode(tab == EditorTab.STICKERS || tab == EditorTab.TEXT)
        Firebase.analytics.logEvent(
            "PREVIEW_CLICK_QUICK_ACCESS_TAB",
            bundleOf("tab_name" to tab.name.lowercase())
        )
        if (tab == EditorTab.TEXT && showTextIntro) {
            showTextIntro = false
            openTextEditor(this, "", EditorTextStyle(), 0)
        }
    }

    companion object {
        /** Opens the text input on [text] in [style], at tab [tabPosition] of its menu. */
        @JvmStatic
        fun openTextEditor(activity: MainEditorActivity, text: String, style: EditorTextStyle, tabPosition: Int) {
            val intent = Intent(activity, EditorTextInputActivity::class.java)
                .putExtra(EditorTextInputActivity.PARAM_VALUE, text)
                .putExtra("text_style", style)
                .putExtra(EditorTextInputActivity.PARAM_TAB_POSITION, tabPosition)
            activity.textLauncher.launch(intent)
        }

        /** A premium filter can't be saved by a free user: offers the premium plans. */
        @JvmStatic
        fun showUpgradeDialog(activity: MainEditorActivity) {
            activity.showAlert(
                title = activity.getString(R.string.popup_premium_filter_title),
                body = activity.getString(R.string.popup_premium_filter_body),
                cancelText = activity.getString(R.string.common_unlock),
                okText = activity.getString(R.string.common_cancel),
                onSecondary = {},
                onPrimary = {
                    activity.premiumLauncher.launch(PremiumIntents.newIntent(activity, "select_filter"))
                }
            )
        }

        /** Leaving the filters tab with a filter not applied: discarding it clears the filter. */
        @JvmStatic
        fun showFilterDiscardDialog(activity: MainEditorActivity) {
            activity.showAlert(
                title = activity.getString(R.string.popup_discard_filter_title),
                body = activity.getString(R.string.popup_discard_filter_body),
                cancelText = activity.getString(R.string.popup_discard_filter_button),
                okText = activity.getString(R.string.common_cancel),
                onSecondary = {},
                onPrimary = {
                    activity.viewModel.applyFilter(null, 100f)
                    activity.updateAdjustVisibility(false)
                }
            )
        }
    }
}

package app.editor3

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import network.auth.ConfigRepository
import data.RemoteDataSource
import app.editor.SubscriptionViewModel
import app.editor.incrementSaveCounter
import app.enhance.EditorScope as AuthRepository
import app.enhance.CollageRepositoryHolder
import app.enhance.ImageProcessor
import app.enhance.ImageServiceHolder
import app.enhance.RemoteConfigManager
import app.tasks.BooleanUtils
import media.MediaType
import app.util.ResourceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EditorSticker
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.network.model.LUTItemFactory
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import ixvelio.app.remove.screen.editor.customview.ViewIdsState
import ixvelio.app.remove.screen.editor.stickers.StickerTab
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import ixvelio.app.remove.screen.picker.ImagePickerHandler

class EditorViewModel(
    private val savedStateHandle: SavedStateHandle,
    imageProcessor: ImageProcessor,
    authRepository: AuthRepository,
    context: Context,
    configRepository: ConfigRepository,
    internal val editHistory: HistoryStacks,
    internal val sessionStore: RemoteDataSource,
    internal val stickerRepository: ImageServiceHolder,
    internal val templateRepository: CollageRepositoryHolder,
    internal val pickerInterface: ImagePickerHandler
) : SubscriptionViewModel(
    imageProcessor = imageProcessor,
    authRepository = authRepository,
    context = context,
    configRepository = configRepository
) {

    internal var pendingJob: Job? = null
    internal var launcherResult: TextDetector? = null
    internal var initialized: Boolean = false
    /**
     * One slot with DROP_OLDEST means emit never suspends; an unconsumed event is replaced by the
     * newer one.
     */
    private val eventFlow2 = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal var textDetectionJob: Job? = null

    /** The portrait tools: the enabled photo services the config lists among the portrait tools. */
    val stateFlowService = toStateFlow(
        flow { emit(RemoteConfigManager.tools().filter { it.type == MediaType.PHOTO && it.isEnabled && it.isPortrait }) },
        emptyList()
    )

    /**
     * The adjust menu's items, one fresh set at their defaults. The menu shows these same items and
     * its sliders set their values, so the preview and export filters read the current values here.
     */
    val stateFlowFilter = toStateFlow(flow { emit(AdjustItem.items) }, emptyList())

    /** The sticker tabs as a state, empty until [stickerFlow] has loaded them. */
    val stateFlowSticker = toStateFlow(flow { emit(loadStickerTabs()) }, emptyList())

    /** All editor tools: the enabled photo services the config lists among the editor's tools. */
    val stateFlowUndo = toStateFlow(
        flow { emit(RemoteConfigManager.tools().filter { it.type == MediaType.PHOTO && it.isEnabled && it.isEditorTools }) },
        emptyList()
    )

    /** The sticker tabs for the sticker menu, loaded when first collected. */
    val stickerFlow: Flow<List<StickerTab>> = flow { emit(loadStickerTabs()) }

    /** The template menu: loading, failed (with a retry) or the loaded categories. */
    val menuState = MutableStateFlow<TemplateMenuState>(LoadingTemplates)

    /** The template categories once loaded; a reload emits the new list. */
    val templateFlow: Flow<List<MelvoVanHomeTemplateCategory>> =
        menuState.filterIsInstance<TemplatesLoaded>().map { it.templates }

    private val promoState = MutableStateFlow<Any>(PromoHidden)
    val editorState: MutableStateFlow<EditorUiState> =
        MutableStateFlow(EditorUiState(sourceUri()))
    val toolbarState = MutableStateFlow(TopAppBarUiState())
    val stickerState = MutableStateFlow(SaveUiState())
    val removeTextWireState = MutableStateFlow(RemoveTextWireUiState())
    internal val previewState = MutableStateFlow<Any?>(null)

    /**
     * The message over the canvas for the latest scan outcome in [previewState]: none found for
     * the text or wire scan; null (nothing shown) for no outcome or one that found something.
     */
    val topMessage: Flow<String?> = previewState.map { outcome ->
        when ((outcome as? Enum<*>)?.name) {
            "NO_TEXT_DETECTED" -> context.getString(R.string.editor_no_text_detected)
            "NO_WIRE_DETECTED" -> context.getString(R.string.editor_no_wire_detected)
            else -> null
        }
    }

    init {
        val textDetection = RemoteConfigManager.config().textDetection

        // A null flag counts as disabled.
        if (BooleanUtils.isTrue(textDetection?.enable)) {
            textDetectionJob = viewModelScope.launch(Dispatchers.Default) {
                // No on-device text model ships with the app, so no detector is set up here:
                // launcherResult stays null and TextDetectionCheck lets the backend scan decide.
                launcherResult = null
            }
        }

        // Only photo tools can be matched as the initial service.
        val toolsTypePhoto = RemoteConfigManager.tools().filter { it.type == MediaType.PHOTO }

        val resultUri = savedStateHandle.get<Uri>("result_uri")

        val service = savedStateHandle.get<String>("service")
        val initialService = toolsTypePhoto.find { it.name == service }

        editorState.update {
            it.copy(
                editingUri = resultUri ?: sourceUri(),
                initialService = if (initialService != null && resultUri == null) {
                    initialService
                } else {
                    null
                },
                reachLimit = false
            )
        }

        if (resultUri != null) {
            openEditor(
                resultUri,
                service
            )
        }

        // The saved filter list first, so the menu fills at once, then the backend's list.
        viewModelScope.launch {
            InitialListLoader(this@EditorViewModel).invoke()
            ResultApplier(this@EditorViewModel).invoke()
        }

        viewModelScope.launch {
            FetchTemplateCategories(this@EditorViewModel).fetch()
        }
        // No editor-preview uses left today (a count of 0 or less) marks the limited tools as reached.
        viewModelScope.launch { userState.map { it.editorPreview }.collect { UpdateStateLambda(this@EditorViewModel, null).invoke(it, null) } }
    }

    fun openEditor(
        uri: Uri,
        service: String?,
        filterState: LutFilterState? = null,
        adjustState: AdjustmentSet? = null,
        stickerState: ViewIdsState? = null
    ) {
        // Only a background removal with a template picked keeps removedImageData and moves the
        // picked template to currentAppliedTemplate; every other service clears both.
        if (service == "remove_background" && editorState.value.selectedTemplate != null) {
            // The selected template becomes the applied one once the background is removed
            editorState.update {
                it.copy(
                    editingUri = uri,
                    selectedService = service,
                    currentAppliedTemplate = editorState.value.selectedTemplate,
                    selectedTemplate = null
                )
            }
            // Read after the update so the pushed snapshot matches exactly what is now shown.
            val state = editorState.value
            editHistory.undoStack.push(
                EditState(
                    uri,
                    service,
                    state.removedImageData,
                    state.currentAppliedTemplate,
                    state.filterState,
                    state.adjustState,
                    state.stickerState
                )
            )
            // A new edit starts a new branch, so nothing undone earlier can be redone.
            editHistory.redoStack.clear()
        } else {
            editorState.update {
                // Null filter, adjustment or sticker arguments keep the current values, so this
                // path can replace them but never clear them.
                it.copy(
                    editingUri = uri,
                    selectedService = service,
                    removedImageData = null,
                    currentAppliedTemplate = null,
                    selectedTemplate = null,
                    filterState = filterState ?: it.filterState,
                    adjustState = adjustState ?: it.adjustState,
                    stickerState = stickerState ?: it.stickerState
                )
            }
            val state = editorState.value
            editHistory.undoStack.push(
                EditState(
                    uri = uri,
                    action = service ?: "",
                    filterState = state.filterState,
                    adjustmentSet = state.adjustState,
                    stickerState = state.stickerState
                )
            )
            editHistory.redoStack.clear()
        }

        // Text and wire selections survive only edits made by those same two tools.
        if (service != "remove_text" && service != "remove_wire") {
            resetRemoveTextWire()
        }

        updateButtonStates()

        if (service != null) {
            val limitUsageServices = RemoteConfigManager.dailyLimit().limitUsageServices
            // Usage is counted only for services listed in the daily limit config; a missing list
            // counts nothing.
            if (BooleanUtils.isTrue(limitUsageServices?.contains(service))) {
                viewModelScope.launch {
                    incrementSaveCounter("editor_preview")
                }
            }
        }
    }

    internal suspend fun loadStickerTabs(): List<StickerTab> {
        val result: CustomResult<EditorSticker> = coroutineScope {
            // The remote catalogue is the backend config record "editor_stickers", shaped like the
            // bundled file; an answer that does not parse counts as an error.
            when (val config = stickerRepository.repository.fetchServiceConfig("editor_stickers")) {
                is CustomResult.Success -> try {
                    CustomResult.Success(Gson().fromJson(config.data, EditorSticker::class.java))
                } catch (e: Exception) {
                    CustomResult.Error(0, e)
                }
                is CustomResult.Error -> config
            }
        }
        val data: EditorSticker? = when (result) {
            is CustomResult.Success -> result.data
            is CustomResult.Error -> {
                // Fall back to the bundled sticker list
                val json = ResourceUtils.readRawText(context.resources, R.raw.editor_stickers)
                try {
                    // A bundled file that fails to parse yields null, which becomes an empty tab
                    // list below.
                    Gson().fromJson<EditorSticker>(json, object : TypeToken<EditorSticker>() {}.type)
                } catch (e: Exception) {
                    null
                }
            }
        }
        val tabs = data?.stickerTab?.map { tab ->
            StickerTab(tab.iconUrl, tab.stickers.mapTo(ArrayList()) { StickerItem(it) })
        }
        // Empty when both the remote load and the bundled fallback fail.
        return tabs ?: emptyList()
    }

    internal fun setLutItems(items: List<LUTItem>) {
        // Items grouped by category, each group followed by a divider
        val grouped = ArrayList<LUTItem>()
        // Categories keep the order of their first appearance. Example: A1, B1, A2 becomes A1, A2,
        // divider A, B1, divider B.
        for (category in items.map { it.category }.distinct()) {
            grouped.addAll(items.filter { it.category == category })
            grouped.add(LUTItemFactory.createDividerItem(category))
        }
        // Drops the trailing divider, so the example ends at B1; an empty list stays empty.
        grouped.removeLastOrNull()
        editorState.update {
            it.copy(filterTabs = grouped)
        }
    }

    internal suspend fun exportEditedImage(): Uri {
        val filterState = editorState.value.filterState
        val lutItem = filterState?.lut
        val adjustState = editorState.value.adjustState
        // With neither a filter nor an adjustment there is nothing to render, so the current image
        // is returned as is.
        if (lutItem == null && adjustState == null) {
            return editorState.value.editingUri
        }
        return withContext(Dispatchers.Default) {
            // A failed render keeps the current image.
            exportFilteredImage(this@EditorViewModel, lutItem, adjustState, filterState ?: LutFilterState(null, 100f, null))
                ?: editorState.value.editingUri
        }
    }

    fun maybeShowPromo() {
        // The promo is shown at most once per ViewModel.
        if (promoState.value is PromoShown) {
            return
        }
        viewModelScope.launch {
            // Only a free user is offered the promo, and it is then marked shown so it is offered
            // once. No editor screen reads promoState or calls this yet.
            if (!BooleanUtils.isPremiumUser()) {
                promoState.value = PromoShown
            }
        }
    }

    /**
     * Saves the edited image with [bitmap] (the canvas's stickers and text) drawn over it; the
     * result reaches the save-done popup through [stickerState].
     */
    fun setPreviewBitmap(bitmap: Bitmap?) {
        viewModelScope.launch {
            SaveImageJob(bitmap, this@EditorViewModel).invoke()
        }
    }

    fun applyFilter(item: LUTItem?, intensity: Float) {
        val filterState = LutFilterState(
            lut = item,
            filterValue = intensity,
            originImage = editorState.value.editingUri
        )
        // Routed through openEditor so a filter change lands on the undo stack and clears redo
        // like any other edit.
        openEditor(
            editorState.value.editingUri,
            "filters",
            filterState
        )
    }

    fun selectService(type: String?) {
        editorState.update {
            it.copy(selectedService = type)
        }
        removeTextWireState.update {
            it.copy(selectedService = type)
        }
    }

    fun setTemplate(template: Template?) {
        editorState.update {
            it.copy(selectedTemplate = template)
        }
    }

    fun isServiceLimited(service: String): Boolean {
        // Only remove_text and remove_wire can be blocked, and only after the limit is reached and
        // when the config lists them.
        if (editorState.value.reachLimit) {
            val limitUsageServices = RemoteConfigManager.dailyLimit().limitUsageServices
            if (BooleanUtils.isTrue(limitUsageServices?.contains(service)) &&
                (service == "remove_text" || service == "remove_wire")
            ) {
                return true
            }
        }
        return false
    }

    fun undo() {
        val undoStack = editHistory.undoStack
        // The new top of the stack is the state to show; with none left the editor returns to the
        // source image with every edit cleared.
        val undone = undoStack.pop()
        editHistory.redoStack.push(undone)
        val editState1 = undoStack.lastOrNull() as EditState?
        val s = editState1?.uri ?: sourceUri()

        editorState.update {
            it.copy(
                editingUri = s,
                removedImageData = editState1?.removedImageData,
                currentAppliedTemplate = editState1?.currentAppliedTemplate,
                filterState = editState1?.filterState,
                adjustState = editState1?.adjustmentSet,
                stickerState = editState1?.stickerState
            )
        }

        updateButtonStates()

        // Restores the tool of the state now shown, or none when back at the source.
        selectService(
            editState1?.action
        )

        resetRemoveTextWire()
    }

    internal fun updateButtonStates() {
        toolbarState.update {
            it.copy(
                isUndoAvailable = editHistory.undoStack.isNotEmpty(),
                isRedoAvailable = editHistory.redoStack.isNotEmpty()
            )
        }
    }

    // The picker role is ImagePickerHandler's: reset, process and its state flow.
    fun onPickCancelled() = pickerInterface.reset()

    fun onImagePicked(uri: Uri, service: String) = pickerInterface.process(uri, service)

    fun pickerEvents() = pickerInterface.getState()

    fun resetRemoveTextWire() {
        removeTextWireState.update { RemoveTextWireUiState() }
    }

    fun sourceUri(): Uri {
        // The "uri" argument is required; without it this throws, and since editorState reads it
        // at construction, the ViewModel cannot be created.
        return requireNotNull(savedStateHandle.get<Uri>("uri"))
    }
}

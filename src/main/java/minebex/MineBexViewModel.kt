/*
 * Holds the collage editor's state in stateFlow and keeps a snapshot history of it for undo and
 * redo. The picked URIs come from the saved state and are paired with the selected template's
 * image slots to form the canvas cells. LUT filters, gradient backgrounds and templates are loaded
 * from init. Editing calls change stateFlow, and those meant as steps then call pushHistory, which
 * turns the current state into an UndoRedoState. restoreState writes one back, and
 * updateUndoRedoFlags has to follow every history change so the flags stay correct.
 */
package minebex

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.collage.CollageItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.enhance.CollageRepositoryHolder
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.editor3.LutFilterState
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.network.model.LUTItemFactory
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.picker.ImagePickerHandler
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import network.auth.ConfigRepository

class MineBexViewModel(
    savedStateHandle: SavedStateHandle,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
    val navigator: CollageRepositoryHolder,
    private val pickerDelegate: ImagePickerHandler,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository), ImagePickerHandler by pickerDelegate {
    /**
     * Read from SavedStateHandle under the "uris" key, so it survives process recreation, and
     * starts empty.
     */
    val urisState = savedStateHandle.getStateFlow("uris", emptyList<Uri>())

    val pendingState = MutableStateFlow<TemplateUiState>(IdleState)

    val stateFlow = MutableStateFlow(CollageUiState())

    /**
     * Emits only when the selected template actually changes. templates combines it with the URIs,
     * and zip stops at the shorter list, so 3 image slots with 2 URIs yield 2 cells.
     */
    private val shapesFlow = shareLatest(stateFlow.asStateFlow().map { it.selectedTemplate }.distinctUntilChanged(), null)

    /**
     * The canvas cells: empty until there is at least one URI and a template; otherwise one
     * CollageItem per image concept of the selected template, paired in order with the picked URIs.
     */
    val templates = shareLatest(combine(urisState, shapesFlow) { uris, shape ->
        if (uris.isEmpty() || shape == null) emptyList()
        else shape.concepts.filter { it.image != null }
            .zip(uris) { concept, uri -> CollageItem(concept.id, uri, concept, shape.aspectRatio) }
    }, emptyList())

    /** The gradient background images the background menu offers. */
    val layoutState = MutableStateFlow<List<ImageGraphicShape>>(emptyList())

    val filteredItems = shareLatest(flow<List<Any>> { }, emptyList())

    val lutState = MutableStateFlow<List<Any>>(emptyList())

    /** The adjustments the adjust menu offers, each at its default value. */
    val adjusts = MutableStateFlow(AdjustItem.items)

    /**
     * Refreshed from history by updateUndoRedoFlags, which each undo, redo, clear and record in
     * this code is followed by.
     */
    val _undoRedoState = MutableStateFlow(UndoRedoFlags())
    // ✅ History for undo/redo
    val history = UndoRedoHistory(2)

    fun setBackgroundState(saveState: SaveState) {
        backgroundState.update { saveState }
    }

    val backgroundState = MutableStateFlow<SaveState>(SaveState.Idle)

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block has to
     * stay below history, stateFlow and the other properties it uses.
     */
    init {
        viewModelScope.launch {
            groupLutItemsByCategory(navigator.getLutItems())
        }
        viewModelScope.launch { GradientShapesLoader(this@MineBexViewModel) }
        getLayoutTemplates()
        viewModelScope.launch {
            // Records a history step whenever the selected template changes. pushHistory returns
            // early while no template is set, including for the initial null.
            shapesFlow.collect { pushHistory() }
        }
    }

    fun groupLutItemsByCategory(items: List<LUTItem>) {
        val result = mutableListOf<Any>()
        // distinct keeps first-seen order, and each category's items are followed by a divider.
        // For example, categories A, A, B give a1, a2, divider A, b1, divider B before trimming.
        items.map { it.category }.distinct().forEach { category ->
            val group = items.filter { it.category == category }
            result.addAll(group)
            result.add(LUTItemFactory.createDividerItem(category))
        }
        // Drop the trailing divider
        result.removeLastOrNull()
        // An empty input list gives an empty result, since removeLastOrNull does nothing on an
        // empty list.
        lutState.update { result }
    }

    fun applyFilter(filterState: LutFilterState?) {
        // Setting a collage-wide filter clears every cell's own filter and adjustment before
        // recording one undo step.
        val transforms = stateFlow.value.transforms.map { it.copy(filterState = null, adjustState = null) }
        stateFlow.update {
            it.copy(filterState = filterState, transforms = transforms)
        }
        pushHistory()
    }

    /**
     * Loads the collage templates again, as the layout menu's retry asks; pendingState shows
     * loading, then the templates or the error.
     */
    fun getLayoutTemplates() {
        viewModelScope.launch(block = FetchTemplatesLambda(this))
    }

    fun setSelectedLayer(item: CollageItem) {
        stateFlow.update { it.copy(selectedCollageItem = item) }
    }

    fun selectTemplate(template: Template) {
        stateFlow.update { it.copy(selectedTemplate = template) }
        // Undo steps from the previous template are dropped so they cannot be restored onto this
        // one, and the flags are refreshed to match the cleared history.
        history.clear()
        updateUndoRedoFlags()
        TemplateTracker.trackTemplate(template.title.orEmpty())
    }

    fun updateTransform(transform: CollageItemTransform) {
        val updated = stateFlow.value.transforms.toMutableList()
        // Replaces the entry with the same collageItemId or appends a new one. With transforms for
        // ids 1 and 2, a transform for id 2 replaces the second and one for id 3 is added. No
        // history step is recorded.
        val index = updated.indexOfFirst { it.collageItemId == transform.collageItemId }
        if (index != -1) updated[index] = transform else updated.add(transform)
        stateFlow.update {
            it.copy(transforms = updated)
        }
    }

    fun restoreState(snapshot: UndoRedoState?) {
        stateFlow.update {
            // selectedCollageItem is not part of UndoRedoState, so restoring keeps the current
            // selection. A null snapshot falls back to snapshotState, which resets everything but
            // template and selection to CollageUiState defaults.
            if (snapshot != null)
                it.copy(
                    selectedTemplate = snapshot.selectedTemplate,
                    selectedRatio = snapshot.selectedRatio,
                    borderWidth = snapshot.borderWidth,
                    cornerRadius = snapshot.cornerRadius,
                    background = snapshot.background,
                    filterState = snapshot.filterState,
                    adjustState = snapshot.adjustState,
                    transforms = snapshot.transforms
                )
            else snapshotState()
        }
    }

    fun updateUndoRedoFlags() {
        _undoRedoState.update {
            it.copy(
                canUndo = history.canUndo(),
                canRedo = history.canRedo()
            )
        }
    }

    fun findSelectedTransform(): CollageItemTransform? {
        // Returns null only when no cell is selected. A selected cell with no transform gets a new
        // default one, which is not stored until it is passed to updateTransform.
        val item = stateFlow.value.selectedCollageItem ?: return null
        val transform = stateFlow.value.transforms.find { it.collageItemId == item.id }
        return transform ?: CollageItemTransform(collageItemId = item.id)
    }

    fun applyBackgroundColor(color: String) {
        stateFlow.update {
            it.copy(
                background = ColorBackground(color)
            )
        }
        // The colour change becomes an undo step before the tracking event is sent.
        pushHistory()
        TemplateTracker.trackColor(color).send()
    }

    private fun snapshotState(): CollageUiState {
        return CollageUiState(
            selectedTemplate = stateFlow.value.selectedTemplate,
            selectedCollageItem = stateFlow.value.selectedCollageItem
        )
    }

    fun pushHistory() {
        val current = stateFlow.value
        // UndoRedoState needs a non-null template, so nothing is recorded before one is chosen.
        if (current.selectedTemplate == null) return
        // ✅ Skip no-op or duplicate entries
        val snapshot = snapshotState()
        // A state holding nothing beyond the template and selection is not recorded while history
        // has nothing to undo.
        if (snapshot == current && !history.canUndo()) return
        val undoState = UndoRedoState(
            selectedRatio = current.selectedRatio,
            selectedTemplate = current.selectedTemplate,
            borderWidth = current.borderWidth,
            cornerRadius = current.cornerRadius,
            background = current.background,
            filterState = current.filterState,
            adjustState = current.adjustState,
            transforms = current.transforms
        )
        // ✅ Push only if different from last recorded state
        if (undoState != history.current()) {
            // Recording is followed at once by a flag refresh so the undo button reflects the new
            // entry.
            history.record(undoState)
            updateUndoRedoFlags()
        }
    }
}

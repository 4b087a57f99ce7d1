/*
 * Drives the object-removal screen: it loads the source image and publishes the detection status,
 * the screen's UI model, the displayed bitmap and the ids removed so far, each through its own
 * flow. Construction computes enhanceEnabled from remote config and premium status, loads the
 * bitmap, then starts config collection and DataPreloader in viewModelScope. Suggestions come from
 * ScanObjectsJob, removals start in startRemoval, and applyEraseResult records an erase response
 * in sessionStore's undo history. When enhancement is on, a larger resultBitmap may be kept beside
 * the downscaled display bitmap, and saveImage prefers it.
 */
package app.preload

import analytics.AnalyticsEvents
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.editor.EditorViewModel
import app.enhance.EditorScope
import app.enhance.FactoryHelper
import app.enhance.ImageProcessor
import app.enhance.ImageServiceHolder
import app.enhance.ImageSizeConfig
import app.enhance.RemoteConfigManager
import app.tasks.BooleanUtils
import app.tasks.resizeToMax
import editor.state.BitmapLoadFailed
import editor.state.EraseCompleted
import editor.state.ExportState
import editor.state.Idle
import editor.state.NetworkUnavailable
import history.EraseHistoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository
import ixvelio.app.remove.network.model.EraseObjectResponse
import utils.BitmapLayoutUtils

@SuppressLint("StaticFieldLeak")
class RemoveObjectViewModel(
    private val repository: ImageProcessor,
    private val requestFactory: EditorScope,
    internal val appContext: Context,
    private val networkClient: ConfigRepository,
    internal val eraseService: ImageServiceHolder,
    internal val enhanceConfig: ImageSizeConfig,
    internal val sessionStore: FactoryHelper,
) : EditorViewModel(repository, requestFactory, appContext, networkClient) {
    private val _objectDetectionState = MutableStateFlow<ExportState>(Idle)
    val objectDetectionState: StateFlow<ExportState> get() = _objectDetectionState

    private val _removeObjectState = MutableStateFlow(RemoveObjectUiModel())
    /**
     * The getter returns the mutable flow itself, so code outside this class can also write the UI
     * model.
     */
    val uiStateHolder: MutableStateFlow<RemoveObjectUiModel> get() = _removeObjectState


    /**
     * There is no replay, so a collector that subscribes after an emission misses it.
     */
    private val _removedObjects = MutableSharedFlow<Collection<String>>()
    val resultChannel: MutableSharedFlow<Collection<String>> get() = _removedObjects

    private val _bitmapFlow = MutableStateFlow<Bitmap?>(null)
    val bitmapFlowWrapper: StateFlow<Bitmap?> = _bitmapFlow.asStateFlow()

    /**
     * Accumulates every id removed across erases, and nothing in this class removes entries.
     */
    internal val selectedObjectHistory = mutableListOf<String>()
    /**
     * getWireMask and getTextMask fall back to this value while sessionStore has no history.
     */
    internal var pendingSessionId: String? = null
    internal var resultBitmap: Bitmap? = null

    internal var hasPendingResult = true
    internal val enhanceEnabled: Boolean

    private var sessionJob: Job? = null

    init {
        val config = RemoteConfigManager.getRemoveObjectConfig()
        // Enhancement requires enableEnhance, and free users also get it unless
        // disableEnhanceFreeUser is set.
        enhanceEnabled = BooleanUtils.isTrue(config.enableEnhance) &&
                (BooleanUtils.isPremium() || !BooleanUtils.isTrue(config.disableEnhanceFreeUser))
        // This call must come after the enhanceEnabled assignment, because initBitmap and
        // updateBitmap branch on that value.
        initBitmap()

        viewModelScope.launch {
            collectConfig(this@RemoveObjectViewModel)
        }
        viewModelScope.launch {
            DataPreloader(this@RemoveObjectViewModel)
        }
    }

    override fun getBitmapHandler(): ImageProcessor = repository
    override fun getSubscriptionRepository(): EditorScope = requestFactory
    override fun getSource(): String = "remove_object"

    /**
     * Returns the wire mask of the top history item, or pendingSessionId when the history is
     * empty; a null result becomes an empty string.
     */
    fun getWireMask(): String =
        (if (sessionStore.hasHistory()) (BitmapLayoutUtils.peekOrNull(sessionStore.history) as EraseHistoryItem?)?.wireMask()
        else pendingSessionId).orEmpty()

    fun getTextMask(): String =
        (if (sessionStore.hasHistory()) (BitmapLayoutUtils.peekOrNull(sessionStore.history) as EraseHistoryItem?)?.textMask()
        else pendingSessionId).orEmpty()

    fun clearSuggestions() {
        _removeObjectState.update { it.copy(shouldShowSuggestionMessage = false) }
    }

    fun initBitmap() {
        AnalyticsEvents.bitmapLoadEvent().log()
        runCatching {
            if (!enhanceEnabled) repository.loadBitmap()
            else {
                val config = enhanceConfig
                val processor = config.repository2
                val bitmap = processor.decodeFullBitmap(processor.getImageSource())

                // Sets the display cap for the enhanced path to the smaller of previewDimension
                // and the image's longer side. For example, a preview of 2048 with a 4000x3000
                // image gives 2048, and a 1200x800 image gives 1200.
                config.currentDimension = minOf(
                    config.previewDimension,
                    maxOf(bitmap.width, bitmap.height)
                )
                bitmap
            }
        }.onSuccess(::updateBitmap).exceptionOrNull()?.also {
            setStatus(BitmapLoadFailed)
        }
    }

    fun loadSuggestions() {
        // A null or empty detection list lets the scan proceed, while a non-empty one returns at
        // once.
        if (!uiStateHolder.value.detectedObjects.isNullOrEmpty()) return
        if (!BooleanUtils.isNetworkAvailable(appContext)) return setStatus(NetworkUnavailable)

        // The start time reaches ScanObjectsJob as epoch milliseconds stored in a Double.
        val currentTimestamp = System.currentTimeMillis().toDouble()
        viewModelScope.launch {
            ScanObjectsJob(this@RemoveObjectViewModel, currentTimestamp)
        }
    }

    /** Super erase was switched: the objects are scanned again, so their masks follow it. */
    fun launchMaskRefresh() {
        // The list must be cleared first; otherwise loadSuggestions would return early on the old
        // non-empty list.
        _removeObjectState.update { it.copy(detectedObjects = null) }
        loadSuggestions()
    }

    fun updateBitmap(bitmap: Bitmap?) {
        // A null bitmap leaves both the flow and resultBitmap unchanged.
        val src = bitmap ?: return
        if (!enhanceEnabled) _bitmapFlow.update { src }
        else {
            val config = enhanceConfig
            // With maxDimension 1024 and currentDimension 2048, a 4000x3000 source passes the
            // check (4000 >= 2046), so resultBitmap holds resizeToMax(2048) and the flow gets
            // resizeToMax(1024). With currentDimension 1000, resultBitmap is null.
            val max = config.maxDimension
            // Keeps a larger copy only when the source is close to the enhanced size
            resultBitmap = if (config.currentDimension > max && maxOf(src.width, src.height) >= config.currentDimension - 2) src.resizeToMax(config.currentDimension)
            else null
            _bitmapFlow.update { src.resizeToMax(max) }
        }
    }

    /**
     * A StateFlow ignores a value equal to its current one, so repeating the same status emits
     * nothing.
     */
    fun setStatus(m: ExportState) = _objectDetectionState.update { m }

    /** Loads the image an erase step saved at [path]; null when the file can't be read. */
    fun loadMaskBitmap(path: String): Bitmap? = repository.load(path)

    fun startRemoval(
        selectedIds: List<String>,
        selectedObjects: List<List<Float>>,
        textMask: Bitmap?,
        wireMask: Bitmap?,
        shouldKeepElementMask: Boolean,
        textAndWires: Boolean
    ) {
        // Logs the method as AutoAI when no text mask is given, otherwise Brush; selectedObjects
        // is used only here.
        AnalyticsEvents.removeObjectEvent(getTextMask(), getWireMask(), selectedObjects, if (textMask == null) "AutoAI" else "Brush").log()
        // Back to Idle first, so this erase's EraseCompleted reaches the screen like the last one's.
        setStatus(Idle)

        viewModelScope.launch {
            EraseObjectAction(this@RemoveObjectViewModel, textMask, wireMask, selectedIds, shouldKeepElementMask, textAndWires).invoke()
        }
    }

    internal suspend fun applyEraseResult(response: EraseObjectResponse, usedIds: ArrayList<String>, textAndWires: Boolean, shouldKeepElementMask: Boolean) {
        // The boolean argument is true exactly when resultSessionId is non-empty, and a missing
        // editedImage leaves its fields null.
        val historyItem = EraseHistoryItem(response.editedImage?.image, response.editedImage?.mask, response.sessionId.orEmpty(), response.resultSessionId, response.editedImage?.imageId, usedIds, !response.resultSessionId.isNullOrEmpty(), shouldKeepElementMask, textAndWires, response.editedImage?.segmentedImage)
        sessionStore.history.push(historyItem)
        // A new erase makes the redo stack stale, so it is emptied.
        sessionStore.redoHistory.clear()
        selectedObjectHistory.addAll(usedIds)

        // Emits a snapshot copy, so later additions don't change what collectors received; emit
        // suspends until the current collectors take it.
        _removedObjects.emit(selectedObjectHistory.toList())
        _removeObjectState.update {
            it.copy(
                isTextRemoved = sessionStore.isTextRemoved(),
                isWireRemoved = sessionStore.isWireRemoved()
            )
        }
        // The status is set last, after the history and UI flags reflect this erase.
        setStatus(EraseCompleted)
    }

    /**
     * Saves the image as it now stands, the larger copy when one is kept, and returns its Uri;
     * null when no image is loaded or the write fails.
     */
    suspend fun saveImage(): Uri? = withContext(Dispatchers.IO) {
        (resultBitmap ?: bitmapFlowWrapper.value)?.let { repository.save(it, Bitmap.CompressFormat.JPEG) }
    }
}

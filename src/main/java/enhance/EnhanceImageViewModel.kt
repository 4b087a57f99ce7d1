package enhance

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import coil.ImageLoader
import event.EnhanceEvent
import ixvelio.app.remove.network.model.AdditionalFace
import ixvelio.app.remove.screen.base.ProcessingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.auth.ConfigRepository

/** The face selection before the user picks anything: the whole image, first model. */
val InitialUiState: Map<Int, Int> = emptyMap()

/**
 * Photo enhance screen. The picked image is already held by the image processor; it is enhanced
 * at 2x or 4x ([requestRefresh], whose body is [EnhanceImageCoroutine]), each scale once, and the
 * faces the enhancer found can be shown with any of the result models pasted in.
 *
 * @param imageLoader the app's Coil image loader, as the Koin definition passes it.
 */
class EnhanceImageViewModel(
    imageProcessor: ImageProcessor,
    subscriptionRepository: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
    val imageLoader: ImageLoader,
) : SubscriptionViewModel(imageProcessor, subscriptionRepository, context, configRepository) {

    /** Reads and writes the images; the name the enhance coroutine uses. */
    val repository: ImageProcessor
        get() = bitmapHandler

    /** The source image shown as "before", and the face crops while a face is selected. */
    val originalImageState = MutableStateFlow<String?>(null)

    /** The image shown as "after". */
    val imageUriState = MutableStateFlow<String?>(null)

    /** The source image the screen started with. */
    val selectedFacesState = MutableStateFlow<String?>(null)

    /** True while a face render runs, so the face list is locked. */
    val selectableState = MutableStateFlow(false)

    /** The faces of the shown result and its model count. */
    val additionalFacesState = MutableStateFlow(FaceResult())

    /** A loading.LoadingState while a request runs, state.AdjustStateDefault otherwise. */
    val loadingState = MutableStateFlow<Any?>(null)

    /** The faces of the shown result, as the face-model click listener reads them. */
    val faceResultState: StateFlow<FaceResult> = additionalFacesState.asStateFlow()

    /** True while a face render runs; the same flow as [selectableState]. */
    val enhancingState: StateFlow<Boolean> = selectableState.asStateFlow()

    /** Input blocking and tutorial events for the screen. */
    val sideEffectChannel = Channel<EnhanceEvent>(Channel.UNLIMITED)

    /** Errors the enhancer reported in a successful answer; each offers a retry. */
    val errorEvents = Channel<ProcessingState>(Channel.UNLIMITED)

    /** Zoom factor to the factor sent to the enhancer; set from the image size at start. */
    var sizeGrid: Map<Int, Int> = mapOf(2 to 2, 4 to 4)

    /** Results already received, keyed by the zoom factor as a string. */
    val cache = mutableMapOf<String, CachedResult>()

    /** The image sent to the enhancer (the source). */
    var resultPath: String? = null

    /** The enhanced image, saved at its final size. */
    var originalPath: String? = null

    /** The factor the decoded result was scaled by; face boxes are multiplied by it. */
    var stepCount: Int = 1

    /** The faces of the shown result. */
    var faces: List<AdditionalFace> = emptyList()

    /** Face id to the chosen model index of that face. */
    var uiState: Map<Int, Int> = InitialUiState

    /** The result model chosen with the model buttons. */
    var selectedIndex: Int = 0

    /** The face render running now. */
    var faceJob: Job? = null

    /** Set once the first result was shown, so the tutorial event is sent once. */
    var hasPendingRequest: Boolean = false

    /** Set once any result was received. */
    @set:JvmName("setResultReceived")
    var isLoading: Boolean = false

    /** The enhance request running now. */
    private var requestJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO, block = ProcessingSizeSync(this))
    }

    override fun getSource(): String = "enhance"

    /** Enhances the source at [scale] (2 or 4); a scale already done is shown from the cache. */
    fun requestRefresh(scale: Int) {
        requestJob?.cancel()
        requestJob = viewModelScope.launch(Dispatchers.IO, block = EnhanceImageCoroutine(this, scale, false))
    }

    /** Shows the error of a failed request and keeps [retryAction] for the dialog's retry. */
    fun handleError(errorCode: Int, retryAction: ErrorRetryAction) {
        emitErrorEvent(errorCode, retryAction)
    }

    /**
     * Shows the result with the faces of [state] pasted in, each with its chosen model; with no
     * face chosen, the enhanced image as it is.
     */
    suspend fun updateState(state: Map<Int, Int>) {
        uiState = state
        if (state.isEmpty() || faces.isEmpty()) {
            imageUriState.emit(originalPath)
        } else {
            faceJob?.cancel()
            faceJob = viewModelScope.launch(Dispatchers.IO, block = FaceMaskRenderer(this, state))
        }
    }

    /** Picks result model [index] for every face that offers it and shows the result. */
    suspend fun selectFace(index: Int) {
        selectedIndex = index
        val state = faces.filter { (it.faces?.size ?: 0) > index }
            .mapNotNull { face -> face.faceId?.let { it to index } }
            .toMap()
        updateState(state)
        selectableState.emit(false)
    }

    /** The model buttons: picks result model [index]. */
    fun selectModel(index: Int) {
        viewModelScope.launch(Dispatchers.IO) { selectFace(index) }
    }

    /**
     * The face list: a face close up with the chosen model ([FaceSelectedEvent]), or back to the
     * whole image ([ResetZoomEvent]).
     */
    fun viewAction(action: EnhanceAction) {
        when (action) {
            is FaceSelectedEvent -> viewModelScope.launch(Dispatchers.IO, block = FaceRegionCropper(this, action))
            ResetZoomEvent -> viewModelScope.launch(Dispatchers.IO, block = ResetStateSync(this))
        }
    }

    /**
     * Decodes a face the enhancer sent as base64 (with or without a data-URI prefix), or reads
     * the image file at [source]; null when neither works.
     */
    fun loadBitmap(source: String): Bitmap? {
        if (source.isEmpty()) return null
        val bytes = try {
            Base64.decode(source.substringAfter("base64,"), Base64.DEFAULT)
        } catch (error: IllegalArgumentException) {
            null
        }
        return bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } ?: repository.load(source)
    }
}

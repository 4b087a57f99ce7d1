package ixvelio.app.remove.screen.removeobj.onboarding

import android.content.Context
import android.graphics.Bitmap
import app.editor.SubscriptionViewModel
import app.enhance.ImageProcessor
import app.erase.nav.EditorFragmentViewModel
import app.erase.nav.ResultFragmentViewModel
import ixvelio.app.remove.data.SaveImageResult
import app.erase.nav.SuperEraseSampleRepository
import app.erase.nav.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository

/** Where the demo's object scan stands. */
enum class ScanState { Idle, Scanning, Done }

/** Where the demo's erase result stands. */
enum class EditorStatus { Idle, Loading, Done, Failed }

/**
 * The demo result: the sample as shown ([displayBitmap]) and with the suggested objects erased
 * ([resultBitmap]); both are set once [status] is Done.
 */
data class SuperEraseEditorState(
    val status: EditorStatus = EditorStatus.Idle,
    val displayBitmap: Bitmap? = null,
    val resultBitmap: Bitmap? = null,
)

/** The scan state of a demo screen, read from its view model's [uiState]. */
class SuperEraseObjectScanner(uiState: StateFlow<UiState>) {
    /** Scanning while the scan runs, Done once it found the sample's objects. */
    val scanState: Flow<ScanState> = uiState.map {
        when {
            it.isScanning -> ScanState.Scanning
            it.detectedObjects != null -> ScanState.Done
            else -> ScanState.Idle
        }
    }
}

/**
 * The demo's work for one screen: the object scan it shows, the erase of a sample and the saving
 * of its result. Kept by the screen's view model, so it lives as long as the view model does.
 */
class SuperErasePipeline(
    context: Context,
    configRepository: ConfigRepository,
    private val imageProcessor: ImageProcessor,
    uiState: StateFlow<UiState>,
) : AutoCloseable {
    val objectScanner = SuperEraseObjectScanner(uiState)
    val repository = SuperEraseSampleRepository(context, configRepository)
    val editorState = MutableStateFlow(SuperEraseEditorState())

    /**
     * Shows the sample at [index] with the objects the server suggests erased (all the found
     * objects when it suggests none). Failed when the sample can't be read, scanned or erased.
     */
    suspend fun loadResult(index: Int) {
        editorState.update { it.copy(status = EditorStatus.Loading) }
        val result = withContext(Dispatchers.IO) {
            val sample = repository.loadSampleBitmap(index) ?: return@withContext null
            val scan = repository.scanSampleObjects(index)
            val sessionId = scan?.sessionId ?: return@withContext null
            val objectIds = scan.suggestObjectIds?.takeIf { it.isNotEmpty() }
                ?: scan.objects.map { it.requiredMaskId }
            val erased = repository.eraseSampleObjects(sessionId, objectIds) ?: return@withContext null
            SuperEraseEditorState(EditorStatus.Done, sample, erased)
        }
        editorState.value = result ?: SuperEraseEditorState(EditorStatus.Failed)
    }

    /**
     * Saves the erased sample to the gallery, with the app's watermark when [watermark] is set;
     * null when there is no result yet or saving fails.
     */
    suspend fun saveResult(watermark: Boolean): SaveImageResult? {
        val bitmap = editorState.value.resultBitmap ?: return null
        return withContext(Dispatchers.IO) {
            imageProcessor.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, watermark)
        }
    }

    override fun close() {
        editorState.value = SuperEraseEditorState()
    }

    companion object {
        const val KEY = "super_erase_pipeline"

        /** The pipeline [viewModel] keeps, made on first use. */
        fun of(viewModel: SubscriptionViewModel, uiState: StateFlow<UiState>): SuperErasePipeline =
            viewModel.getCloseable(KEY) ?: SuperErasePipeline(
                viewModel.context, viewModel.configRepository, viewModel.imageProcessor, uiState,
            ).also { viewModel.addCloseable(KEY, it) }
    }
}

val EditorFragmentViewModel.pipeline: SuperErasePipeline
    get() = SuperErasePipeline.of(this, uiState)

val ResultFragmentViewModel.pipeline: SuperErasePipeline
    get() = SuperErasePipeline.of(this, uiState)

/** The demo result the screen shows. */
val ResultFragmentViewModel.editorState: StateFlow<SuperEraseEditorState>
    get() = pipeline.editorState

/** Erases the sample at [index] for the result screen. */
suspend fun ResultFragmentViewModel.loadResult(index: Int) = pipeline.loadResult(index)

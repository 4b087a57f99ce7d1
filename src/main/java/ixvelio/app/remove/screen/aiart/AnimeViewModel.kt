/*
 * Runs the anime-style screen: it loads the backend's styles into categories, turns the input
 * image into a styled image with the selected style, and keeps the results in one shared state
 * flow. Two coroutines start at creation: one loads the styles, and the other follows the premium
 * flag, which can start a transform for a premium style selected earlier. A transform begins with
 * setEffect or transformImage. It sends a multipart request, saves the returned bitmap and adds
 * the result to the list in the state. The image id the server returns is kept, so later
 * transforms send that id instead of uploading the image again.
 */
package ixvelio.app.remove.screen.aiart

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import network.auth.ConfigRepository
import app.editor.EditorViewModel
import app.enhance.EditorScope
import app.enhance.ImageDependencies
import app.enhance.ImageProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import multipart.FormParts
import app.tasks.BooleanUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.network.model.AnimeResponse
import ixvelio.app.remove.network.model.CustomResult
import loading.LoadingState
import upload.createFileReference
import java.io.File

class AnimeViewModel(
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
    private val storage: ImageDependencies
) : EditorViewModel(imageProcessor, editorScope, context, configRepository) {

    /**
     * The state starts with the processor's input URI, so the screen can show the source image
     * before any style is loaded.
     */
    private val _animeUiState = MutableStateFlow(AnimeUiState(uri = imageProcessor.getInputUri()))

    /** The screen's state; the screen also writes to it (clearing the result). */
    val uiState: MutableStateFlow<AnimeUiState>
        get() = _animeUiState
    override fun getSource(): String = "anime"

    /**
     * Each task gets its own coroutine, because the premium collector never completes and must not
     * wait for the network style load.
     */
    init {
        viewModelScope.launch {
            loadInitial(this)
        }
        viewModelScope.launch {
            observeResults(this)
        }
    }

    /**
     * Loads the styles from the backend and groups them into categories, in the order the backend
     * lists them, with the first category selected. A failed load shows the loading view's retry,
     * which runs this again through [AiArtLoadTask].
     */
    internal suspend fun loadInitial(scope: CoroutineScope) {
        // The failed flag is cleared first, so a retry hides the earlier error while it loads.
        _animeUiState.update { it.copy(isLoadingStyle = true, isLoadStyleFailed = false) }
        when (val result = configRepository.fetchAnimeStyles()) {
            is CustomResult.Success -> {
                // groupBy keeps the order in which each category first appears, and styles without
                // a category share the name "". For example, A(x), B(null), C(x) becomes [x: A, C]
                // and ["": B].
                val categories = result.data.styles.groupBy { it.category ?: "" }
                    .map { (name, effects) -> Category(name, effects) }
                _animeUiState.update {
                    // With no styles, no category is selected, because firstOrNull returns null.
                    it.copy(categories = categories, selectedCategory = categories.firstOrNull(), isLoadingStyle = false)
                }
            }

            is CustomResult.Error -> _animeUiState.update { it.copy(isLoadingStyle = false, isLoadStyleFailed = true) }
        }
    }

    /**
     * Follows the premium state: when the user becomes premium while a premium effect with a preset
     * preview is selected, that effect is transformed again.
     */
    private suspend fun observeResults(scope: CoroutineScope) {
        // AiArtPreviewObserver also records the flag in the state.
        @Suppress("UNCHECKED_CAST")
        BooleanUtils.premiumState().distinctUntilChanged()
            .collectLatest(AiArtPreviewObserver(this, null) as suspend (Boolean) -> Unit)
    }

    /**
     * Marks the transform as finished even on failure, so the screen stops waiting for a result.
     */
    private fun clearLoading(data: AnimeViewModel) {
        data._animeUiState.update { it.copy(loading = null, isTransformFinished = true) }
    }

    /**
     * Picking the same effect again does nothing. A premium effect picked while idle is only
     * stored, so no transform runs. A non-premium effect, a null effect, or any effect picked
     * while a load is showing goes on to transformImage, which returns at once for null.
     */
    fun setEffect(effect: AnimeEffect?) {
        val oldVal = _animeUiState.value.selectedEffect
        if (effect == oldVal) {
            return
        }
        _animeUiState.update { it.copy(selectedEffect = effect) }
        if (effect?.isPremium != true || _animeUiState.value.loading != null) {
            transformImage()
        }
    }

    /**
     * Returns without doing anything while a result is still selected or no effect is chosen, so
     * the screen has to clear selectedResultPath before the next transform.
     */
    fun transformImage() {
        val effect = _animeUiState.value.selectedEffect
        if (_animeUiState.value.selectedResultPath != null || effect == null) {
            return
        }
        viewModelScope.launch {
            _animeUiState.update {
                it.copy(
                    loading = LoadingState(R.string.popup_loading_anime_transform),
                    isTransformFinished = false
                )
            }
            // An empty stored id gives a null part, and the request then carries the uploaded
            // input file instead.
            val imageFormPart =
                _animeUiState.value.imageId.takeUnless { it.isEmpty() }
                    ?.let { FormParts.text("image_id", it) }
            // The input image is only uploaded when the server has no image id yet
            val file = if (imageFormPart == null) {
                createFileReference(
                    imageProcessor.getInputImage(),
                    "input_image"
                )
            } else null
            // A style without an id is sent as an empty style value.
            val styleFormPart =
                FormParts.text("style", effect.styleId ?: "")
            val qualityId = FormParts.text("run_config", "super")
            val numResultPart = FormParts.text("n_results", "1")
            val response =
                configRepository.transformAnime(imageFormPart, file, styleFormPart, qualityId, numResultPart)
            when (response) {
                is CustomResult.Success -> {
                    // On failure, applyStyleSuccess has already reported the error and cleared
                    // loading, and the early return also skips the analytics event below.
                    if (!applyStyleSuccess(
                            response.data,
                            effect
                        )
                    ) {
                        return@launch
                    }
                }

                is CustomResult.Error -> {
                    clearLoading(this@AnimeViewModel)
                    // A 429 response with a retry time stores that time and shows no error.
                    // Otherwise, codes 400001 and 400002 open the dialog, and any other code,
                    // including a missing error body, sends the generic error event.
                    if (response.statusCode == 429 && response.retryAfter != null) {
                        _animeUiState.update { it.copy(retryAfter = response.retryAfter) }
                    } else {
                        if (listOf(
                                400001,
                                400002
                            ).contains(response.errorMessage?.errorCode)
                        ) {
                            sendError(AiArtErrorDialogConfig.INSTANCE)
                        } else {
                            emitErrorEvent(response.errorCode, ApplyStyleErrorAction.INSTANCE)
                        }
                    }
                }
            }

            // Log the transform request
            Firebase.analytics.logEvent(
                "ANIME_EDITOR_TRANSFORM_IMAGE",
                bundleOf("style_id" to (effect.styleId ?: ""), "quality" to "super")
            )
        }
    }

    private suspend fun applyStyleSuccess(
        response: AnimeResponse,
        effect: AnimeEffect
    ): Boolean {
        // A missing output URL or a bitmap that fails to load gives a null bitmap, which is
        // reported as error 1400.
        val bitmap = response.outputImage?.let { imageProcessor.loadBitmap(Uri.parse(it)) }
        if (bitmap == null) {
            emitErrorEvent(1400, ApplyStyleErrorAction.INSTANCE)
            clearLoading(this)
            return false
        }
        // If saving fails, the path falls back to "". The bitmap is recycled only after it is
        // saved, so it must not be used after this point.
        val animeImgPath = imageProcessor.saveBitmap(bitmap) ?: ""
        bitmap.recycle()
        val outputImageId = response.imageId ?: ""
        val animeResult = AnimeMediaResult(
            animeEffect = effect,
            animeImagePath = animeImgPath,
            outputImageId = outputImageId
        )
        // Storing this id makes the next transform send image_id and skip the upload.
        val imageId = response.imageId ?: ""

        // The toast flag is true until the preference is set; this code only reads the preference.
        val isShowInAppClarityWarningToast =
            !BooleanUtils.getBoolean(context, "IS_ANIME_REFRESH_TOOLTIP_SHOWED", false)

        // Merge latest result with its old version
        val existingResult = _animeUiState.value.results.indexOfFirst {
            // Results are matched by saved image path. For results [p1, p2], a new p2 replaces
            // index 1, while a new p3 gives [p1, p2, p3].
            it.animeImagePath == animeResult.animeImagePath
        }

        val updatedResults = _animeUiState.value.results.toMutableList()
        if (existingResult == -1) {
            updatedResults.add(animeResult)
        } else {
            updatedResults[existingResult] = animeResult
        }

        // Setting selectedResultPath blocks further transforms until it is cleared.
        _animeUiState.update {
            it.copy(
                results = updatedResults,
                selectedResultPath = animeResult,
                imageId = imageId,
                loading = null,
                isTransformFinished = true,
                isShowInAppClarityWarningToast = isShowInAppClarityWarningToast
            )
        }
        return true
    }

    /**
     * Only video files in internal storage are deleted, and entries with the default empty path
     * are skipped. Gallery copies and saved images stay.
     */
    override fun onCleared() {
        val mediaResults = _animeUiState.value.results
        mediaResults.map { it.videoInternalStoragePath }.filter { it.isNotEmpty() }.forEach {
            deleteFile(it)
        }
    }

    private fun deleteFile(path: String) {
        // Any exception from delete is swallowed, and the returned success flag is ignored.
        runCatching { File(path).delete() }
    }
}

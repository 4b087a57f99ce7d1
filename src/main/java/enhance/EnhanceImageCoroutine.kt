/*
 * Runs one enhance pass for a scale on EnhanceImageViewModel, either by calling the service or by
 * restoring a result cached under the scale's string key. All the state it touches is shared
 * view-model state: cache, stepCount, resultPath, originalPath, faces, the loading and UI flows,
 * and the side-effect and error channels. A miss shows loading, sends PROCESSING and times
 * requestEnhance in a Firebase trace. A good result is then decoded, scaled by stepCount, saved
 * and cached, and its face thumbnails are cropped. Failures clear loading and pass an
 * ErrorRetryAction for the same scale onward.
 */
package enhance

import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.perf.performance
import app.enhance.RemoteConfigManager
import event.EnhanceEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tasks.BooleanUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import state.AdjustStateDefault
import ixvelio.app.remove.screen.base.ConnectionError
import loading.LoadingState

class EnhanceImageCoroutine(
    private val viewModel: EnhanceImageViewModel,
    private val scale: Int,
    private val forceReload: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.apply {
            // The request gets sizeGrid's entry for scale, while the cache key is scale itself, so
            // scale 2 reads and writes the cache entry keyed 2.
            val scaleIndex = sizeGrid[scale]
            val cachedResult = cache[scale.toString()]
            // forceReload skips a cache hit, but the success path below overwrites that same key.
            if (cachedResult == null || forceReload) {
                loadingState.value = LoadingState(R.string.popup_loading_enhancing)
                sideEffectChannel.send(EnhanceEvent.PROCESSING)

                val trace = if (BooleanUtils.isPremiumUser()) {
                    Firebase.performance.newTrace("start_enhance_pro")
                } else {
                    Firebase.performance.newTrace("start_enhance_standard")
                }
                trace.start()
                val result = requestEnhance(scaleIndex)
                // A result counts as a success only when it is a Success with a null or empty
                // error, so a Success carrying an error string records is_success 0. Stopping the
                // trace here limits its time to requestEnhance.
                val resultCode = (result is CustomResult.Success && result.data.error.isNullOrEmpty())

                trace.putMetric("is_success", if (resultCode) 1L else 0L)
                trace.stop()
                when (result) {
                    is CustomResult.Error -> {
                        loadingState.value = AdjustStateDefault
                        // Failed requests go to handleError with a retry action for the same
                        // scale, while an error string inside a Success takes errorEvents further
                        // down.
                        handleError(result.errorCode, ErrorRetryAction(scale))
                    }

                    is CustomResult.Success -> {
                        if (result.data.error.isNullOrEmpty()) {
                            val additionFaceSize = bundleOf(
                                Pair(
                                    "face_count",
                                    (result.data.additionalFaces ?: emptyList()).size.toString()
                                )
                            )
                            Firebase.analytics.logEvent(
                                "EDITOR_ENHANCE_SUCCESS",
                                Bundle().apply { putAll(additionFaceSize) }
                            )
                            val imageSize = repository.getImageSize(resultPath ?: "")
                            // A missing size gives maxSide 0, which passes any non-negative limit.
                            val maxSide = maxOf(imageSize?.first ?: 0, imageSize?.second ?: 0)
                            val maxImageSizeCanTryToUpscale4x =
                                RemoteConfigManager.getConfig().upscaleMaxImageSize ?: 1000
                            // Upscale 2x only when the source fits within the configured size limit
                            val scaleRate = if (maxSide <= maxImageSizeCanTryToUpscale4x && scale == 2) {
                                2
                            } else {
                                1
                            }
                            // stepCount holds the chosen factor for scaling, cropping and the
                            // cache entry. For example, scale 2 with a 900x600 image and a limit
                            // of 1000 gives 2, 1200x800 gives 1, and scale 4 always gives 1.
                            this.stepCount = scaleRate
                            // With no non-null output image, the file at resultPath is decoded,
                            // and a throwing decode becomes null, which skips saving and caching.
                            // Otherwise the first entry is passed to loadBitmap as a string.
                            val newResultBitmap = if ((result.data.outputImages ?: emptyList()).filterNotNull().isEmpty()) {
                                runCatching { repository.decodeBitmap(this.resultPath ?: "") }.getOrNull()
                            } else {
                                val base64String = (result.data.outputImages ?: emptyList()).first() as String?
                                base64String?.let { loadBitmap(it) }
                            }
                            newResultBitmap?.let {
                                // Dimensions are multiplied by stepCount with filtering, so
                                // 700x500 at step 2 becomes 1400x1000.
                                val scaledBitmap = Bitmap.createScaledBitmap(
                                    it, it.width * stepCount, it.height * stepCount, true
                                )
                                this.originalPath = repository.saveBitmap(scaledBitmap)
                                scaledBitmap.recycle()

                                // Caching needs both paths, so a null originalPath leaves the
                                // cache untouched and the next call for this scale requests again.
                                if (originalPath != null && this.resultPath != null) {
                                    cache[scale.toString()] = CachedResult(
                                        this.resultPath ?: "",
                                        stepCount,
                                        this.originalPath ?: "",
                                        result.data.additionalFaces ?: emptyList()
                                    )
                                }
                            }
                            this.faces = result.data.additionalFaces ?: emptyList()
                            // Any non-initial UI state, or a selected index other than 0, only
                            // refreshes through updateState. The first display instead emits
                            // resultPath as the original image and then either renders face masks
                            // or shows originalPath.
                            if (uiState != InitialUiState || selectedIndex != 0) {
                                updateState(uiState)
                            } else {
                                originalImageState.emit(resultPath)
                                if ((result.data.outputImages ?: emptyList()).filterNotNull().isEmpty() && this.faces.isNotEmpty()) {
                                    // Face masks render on Dispatchers.IO in viewModelScope rather
                                    // than in the passed scope, faceJob keeps the job, and mapOf(0
                                    // to 0) is the renderer's map argument.
                                    faceJob = viewModelScope.launch(
                                        Dispatchers.IO,
                                        block = FaceMaskRenderer(this@EnhanceImageCoroutine.viewModel, mapOf(0 to 0))
                                    )
                                } else {
                                    imageUriState.emit(originalPath)
                                }
                            }
                            if ((result.data.additionalFaces ?: emptyList()).isNotEmpty()) {
                                val resultModel = result.data.numOfModels ?: 0
                                val facePath = originalPath ?: ""
                                val additionFaces = faces
                                val scaleRate = stepCount
                                val listFaceItem = mutableListOf<FaceItem>()
                                // Faces are cropped from the saved, upscaled image at
                                // originalPath, so a null or undecodable file yields an empty face
                                // list.
                                val faceSource = runCatching { repository.decodeBitmap(facePath) }.getOrNull()
                                if (faceSource != null) additionFaces.forEach { additionFaceResponse ->
                                    if (additionFaceResponse.faceId != null) {
                                        // Box entries are read as x, y, width and height and
                                        // multiplied by scaleRate to match the upscaled source.
                                        // For example, box 10, 20, 50, 60 at rate 2 crops 100x120
                                        // starting at 20, 40.
                                        val box = additionFaceResponse.box?.let { it.filterNotNull() } ?: emptyList()
                                        val faceId = additionFaceResponse.faceId

                                        val faceBitmap = Bitmap.createBitmap(
                                            faceSource, box[0] * scaleRate, box[1] * scaleRate,
                                            box[2] * scaleRate, box[3] * scaleRate
                                        )
                                        // Each crop is scaled to a square of additional_face_size
                                        // pixels and saved, and the flag is true when the
                                        // response's faces list for that entry is non-empty.
                                        listFaceItem.add(
                                            FaceItem(
                                                faceId,
                                                repository.saveBitmap(Bitmap.createScaledBitmap(
                                                    faceBitmap,
                                                    IxveLioApplication.appContext().resources
                                                        .getDimensionPixelSize(R.dimen.additional_face_size),
                                                    IxveLioApplication.appContext().resources
                                                        .getDimensionPixelSize(R.dimen.additional_face_size),
                                                    true
                                                )),
                                                !additionFaceResponse.faces.isNullOrEmpty()
                                            )
                                        )
                                    }
                                }
                                faceSource?.recycle()

                                additionalFacesState.value = FaceResult(resultModel, listFaceItem)
                                // The face update finishes first, so the loading state is
                                // cleared and IDLE is sent only afterwards.
                                updateState(uiState)
                                loadingState.value = AdjustStateDefault
                                sideEffectChannel.send(EnhanceEvent.IDLE)
                            } else {
                                loadingState.value = AdjustStateDefault
                                // COMPLETED goes out only while hasPendingRequest is false, and
                                // setting it true afterwards means later successes without faces
                                // send only IDLE.
                                if (!this.hasPendingRequest) {
                                    sideEffectChannel.send(EnhanceEvent.COMPLETED)
                                }
                                sideEffectChannel.send(EnhanceEvent.IDLE)
                                this.hasPendingRequest = true
                            }
                            this.selectableState.emit(false)
                            this.isLoading = true
                        } else {
                            // A Success whose payload carries an error string is reported through
                            // errorEvents as ConnectionError.UNKNOWN with that message, and
                            // handleError is not called.
                            loadingState.value = AdjustStateDefault
                            errorEvents.send(
                                ErrorRetryAction(scale, ConnectionError.UNKNOWN, result.data.error)
                            )
                        }
                    }

                    else -> loadingState.value = AdjustStateDefault
                }
            } else {
                // A cache hit restores these four fields and refreshes the UI with no network
                // request, trace or analytics event.
                stepCount = cachedResult.stepCount
                faces = cachedResult.faces
                resultPath = cachedResult.resultPath
                originalPath = cachedResult.originalPath
                updateState(uiState)
                loadingState.emit(AdjustStateDefault)
                sideEffectChannel.send(EnhanceEvent.IDLE)
            }
        }
    }

}

/*
 * Scans a downsampled image for objects. It loads the sample off the main thread, shows it with
 * the scanning flag set, waits two seconds, then fetches detections. Detections are reordered and
 * given base64 masks cut from the state's bitmap at each box. They are then published with the
 * suggested ids, the scanning flag cleared and a tooltip shown.
 */
package app.erase.nav

import android.graphics.RectF
import app.work.util.ImageMaskUtils
import app.enhance.DetectObjectComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun EditorFragmentViewModel.scanObjects(sampleSize: Int) {
    val sample = withContext(Dispatchers.IO) { repository.loadSampleBitmap(sampleSize) }
    uiState.update {
        it.copy(
            bitmap = sample,
            isScanning = true
        )
    }
    delay(2000L)
    // A null response or a missing bitmap ends scanning here.
    val response = withContext(Dispatchers.IO) { repository.scanSampleObjects(sampleSize) }
        ?: run { uiState.update { it.copy(isScanning = false) }; return }
    // The bitmap is read back from state rather than reusing sample, because other updates may
    // replace it during the suspensions above.
    val bitmap = uiState.value.bitmap
        ?: run { uiState.update { it.copy(isScanning = false) }; return }
    val detectObjects = response.objects
    val scanSuggestedObjects = response.suggestObjectIds.orEmpty()
    val maskMapObjects = detectObjects
        .sortedByDescending { it.area }
        .sortedWith(DetectObjectComparator(scanSuggestedObjects.toSet(), 1))
    for (model in maskMapObjects) {
        val rect = RectF(model.box[0], model.box[1], model.box[2], model.box[3])
        // Each detected model is mutated in place, so the list published below carries the masks.
        model.maskImageBase64 = ImageMaskUtils.createMaskBase64(bitmap, context, rect)
    }
    uiState.update {
        it.copy(
            detectedObjects = maskMapObjects,
            suggestedObjectIds = scanSuggestedObjects.mapNotNull { it.toIntOrNull() },
            isScanning = false,
            showTooltip = true,
        )
    }
}

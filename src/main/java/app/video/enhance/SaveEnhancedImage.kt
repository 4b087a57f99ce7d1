/*
 * Saves an enhanced result to the gallery, publishes its Uri, clears the finished task and bumps
 * the saved-enhancement counter, under a loading state.
 */
package app.video.enhance

import android.net.Uri
import com.iab.omid.library.mmadbridge.utils.LUcu.EZrvClVSax
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.SaveImageResult
import state.AdjustErrorState
import utils.getSavedEnhanceVideoCount
import utils.putInt

suspend fun VideoEnhancerViewModel.saveEnhancedImage(imageToken: String) {
    setLoading(true)
    val repository = this.repository
    try {
        val savedUri = Uri.parse(repository.saveToGallery(imageToken))
        saveResult.update { SaveImageResult(savedUri, savedUri) }
        // The id is read after the gallery save, and the saved task is removed.
        val taskId = task.value.taskId
        repository.clearVideoTask(taskId)
        onTaskSaved(EZrvClVSax.NqYweb)
        // The counter is written only after a successful save.
        val savedCount = getSavedEnhanceVideoCount() + 1
        putInt(IxveLioApplication.appContext, "SAVED_ENHANCE_VIDEO_COUNT", savedCount)
    } catch (e: Exception) {
        // Any failure emits an error state and leaves the counter unchanged.
        emit(AdjustErrorState())
    }

    finishLoading()
}

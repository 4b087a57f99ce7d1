/*
 * Renders the current image with the loaded masks applied through GPUImage, saves the result and
 * returns its file Uri. Each call first bumps a saved-image counter in preferences. It then builds
 * the acne mask filter and, if present, the whitening mask filter, and runs them as one filter
 * group. Any failure other than cancellation is logged and yields null.
 */
package app.galtavik

import android.net.Uri
import android.util.Log
import app.tasks.BooleanUtils
import v8.AppContextHolder
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

internal class SaveSkinImageJob(
    private val viewModel: GaltaVikViewModel,
    private val brightness: Float,
    private val smoothness: Float,
) {

    suspend fun run(): Uri? {
        try {
            // The counter is raised before the mask check, so it grows even when the call returns
            // null.
            val prefs = BooleanUtils.getInt(AppContextHolder.context, "SAVED_AI_SKIN_IMAGE_COUNT") + 1
            BooleanUtils.putInt(AppContextHolder.context, "SAVED_AI_SKIN_IMAGE_COUNT", prefs)
            val masks = viewModel.uiState.value as? LoadedMasks ?: return null

            val acneVm = MaskViewModel()
            acneVm.setSource(masks.acneMask)
            acneVm.setStrength(brightness, acneVm.outputFilter)

            // The whitening mask is optional; without it only the acne filter is applied.
            val whiteningMask = (viewModel.uiState.value as? LoadedMasks)?.whiteningMask
            val whiteningFilter = if (whiteningMask != null) {
                val processor = WhiteningMaskViewModel()
                processor.setSource(whiteningMask)
                processor.setStrength(smoothness, processor.outputFilter)
                processor
            } else null
            val filterGroup = if (whiteningMask != null) {
                // The whitening filter is placed before the acne filter in the group.
                val group = GPUImageFilterGroup(listOfNotNull(whiteningFilter, acneVm))
                group
            } else {
                val group = GPUImageFilterGroup(listOf(acneVm))
                group
            }
            val path = viewModel.imageProcessor.process(viewModel.imageUri.value) ?: return null
            val renderer = GPUImage(viewModel.context)
            renderer.setFilter(filterGroup)
            val rendered = renderer.getBitmapWithFilterApplied(path, true)
            renderer.deleteImage()
            val savedPath = viewModel.imageProcessor.saveBitmap(rendered!!)
            return if (savedPath != null) Uri.fromFile(File(savedPath)) else null
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops; other exceptions,
            // including a null rendered bitmap, become a null result.
            if (e is CancellationException) throw e
            Log.e("SaveSkinImageJob", "Saving skin image failed", e)
            return null
        }
    }
}

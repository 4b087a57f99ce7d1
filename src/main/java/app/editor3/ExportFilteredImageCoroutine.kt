/*
 * Produces an exported copy of the image being edited. It decodes the image under a size cap,
 * stacks an optional LUT filter and an optional adjustment filter in one filter group, renders
 * them through a fresh GpuImage and saves the bitmap. The LUT is added first, so the adjustments
 * run on its output. Cancellation is rethrown and every other exception is logged and turns into
 * null.
 */
package app.editor3

import android.net.Uri
import app.enhance.RemoteConfigManager
import app.premium.ui.BitmapLoader
import app.tasks.BooleanUtils
import com.bumptech.glide.f_2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as AdjustSource
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup as GpuFilterGroup
import gpufilter.LutGpuFilter
import jp.co.cyberagent.android.gpuimage.GPUImage as GpuImage
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import logging.LogRegistry as ErrorLogger
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet

/**
 * Loads the current image, applies the LUT filter and the adjustments through a temporary
 * [GpuImage] and saves the result. Returns the saved file's uri, or null on failure.
 */
suspend fun exportFilteredImage(
    viewModel: EditorViewModel,
    lutItem: LUTItem?,
    adjustmentInput: AdjustmentSet?,
    strengthInput: LutFilterState,
): Uri? {
    try {
        val sourceUri = viewModel.editorState.value.editingUri
        // Premium users decode without a cap. Everyone else uses the remote config's
        // highDimension, or 1920 when that is null.
        val maxDimension = if (BooleanUtils.isPremiumUser()) {
            Int.MAX_VALUE
        } else {
            RemoteConfigManager.getRemoveObjectConfig().highDimension ?: 1920
        }
        val bitmap = viewModel.imageProcessor.decodeBitmap(sourceUri, maxDimension)
        val filters = buildList<AdjustSource> {
            if (lutItem != null) {
                val lutFilter = LutGpuFilter()
                lutFilter.setBitmap(BitmapLoader.loadBitmap(viewModel.context, Uri.parse(lutItem.lutUrl)))
                // Strength is a percentage, so a filterValue of 75 gives an intensity of 0.75. The
                // uniform is written after the field is set.
                lutFilter.intensity = strengthInput.filterValue / 100.0f
                lutFilter.setFloatUniform(lutFilter.intensity, lutFilter.intensityLocation)
                add(lutFilter)
            }
            if (adjustmentInput != null) {
                add(f_2.b0(viewModel.stateFlowFilter.value, adjustmentInput))
            }
        }
        // When both the LUT and the adjustments are null, the group holds no filters.
        val filterGroup = GpuFilterGroup(filters)
        val gpuImage = GpuImage(viewModel.context)
        gpuImage.setFilter(filterGroup)
        val filtered = gpuImage.getBitmapWithFilterApplied(bitmap, true)
        // The GpuImage is released only after the filtered bitmap has been obtained.
        gpuImage.deleteImage()
        val path = viewModel.imageProcessor.saveBitmap(filtered!!)
        // A null path from saveBitmap gives a null uri rather than an exception.
        return if (path != null) Uri.fromFile(File(path)) else null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorLogger.log(e)
        return null
    }
}

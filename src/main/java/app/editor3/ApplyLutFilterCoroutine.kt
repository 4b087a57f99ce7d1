package app.editor3

import android.net.Uri
import app.premium.ui.BitmapLoader
import com.bumptech.glide.f_2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as AdjustSource
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup as GpuFilterGroup
import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * Composes the LUT filter and/or the adjustments filter into one filter and applies it to
 * the preview; with neither of them active the preview filter is cleared.
 */
internal suspend fun applyLutFilter(activity: MainEditorActivity) {
    val adjustments = activity.viewModel.stateFlowFilter.value
    // adjustmentFilter stays null when f_2.S returns false.
    val adjustmentFilter = if (f_2.S(adjustments)) f_2.a0(adjustments) else null

    val filterState = activity.viewModel.editorState.value.filterState
    val lutItem = filterState?.lut
    if (lutItem != null) {
        // Load the LUT into the activity's filter and update its strength.
        val uri = Uri.parse(lutItem.lutUrl)
        val bitmap = BitmapLoader.loadBitmap(activity, uri)
        // The activity keeps one lutFilter instance, which is reused in both the grouped and the
        // lone case.
        activity.lutFilter().setBitmap(bitmap)
        val lutFilter = activity.lutFilter()
        // The percentage becomes 0.0 to 1.0, so 40 gives 0.4.
        lutFilter.intensity = filterState!!.filterValue / 100.0f
        lutFilter.setFloatUniform(lutFilter.intensity, lutFilter.intensityLocation)
    }

    // It stays null when neither filter is active, which clears the preview filter.
    var filter: AdjustSource? = null
    if (adjustmentFilter != null && lutItem != null) {
        // The LUT runs before the adjustments.
        filter = GpuFilterGroup(listOf(activity.lutFilter(), adjustmentFilter))
    } else if (adjustmentFilter == null && lutItem != null) {
        filter = activity.lutFilter()
    } else if (adjustmentFilter != null && lutItem == null) {
        filter = adjustmentFilter
    }

    activity.binding.canvas.setGpuImageFilter(filter)
}

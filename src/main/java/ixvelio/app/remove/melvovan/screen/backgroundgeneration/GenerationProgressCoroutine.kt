/*
 * Updates the progress bar and the generate-more state from how many templates already have an
 * accepted background path, then creeps the bar forward if some are still pending. Example: N=4
 * with 2 done gives max 400, progress 200 and text 2/4, and 99 ticks of 50 ms raise the bar to
 * 299, short of the next 300 step.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.view.View
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.data.template.Template
import tn.g0_2

suspend fun runGenerationProgress(
    jobs: List<Template>,
    activity: BackgroundGenerationActivity
) {
    val N = jobs.size
    val success = jobs.map {
        it.background?.image?.path
    }.filter { g0_2.E(it) }

    val numSuccess = success.size
    val numStyles = (activity.viewModel.styles.value as List<*>).size
    val numBacked = activity.viewModel.usedStyles().orEmpty().size

    val numGenMore = numStyles - numBacked

    activity.binding.run {
        progressBg.max = N * 100
        // maxOf keeps a sliver of the bar visible when nothing is done yet; an empty list gives
        // N=0, which hides the bar and returns.
        progressBg.progress = maxOf(1, numSuccess * 100)
        tvProgressLoading.text = "$numSuccess/$N"
        layoutProgress.visibility = if (numSuccess != N) View.VISIBLE else View.GONE
    }

    activity.controller.numGenMore = numGenMore
    activity.controller.showGenMore = numSuccess == N && numGenMore != 0

    if (numSuccess == N) return
    // Keep the bar moving while the remaining backgrounds are still being generated
    repeat(99) {
        delay(50)
        activity.binding.progressBg.progress += 1
    }
}

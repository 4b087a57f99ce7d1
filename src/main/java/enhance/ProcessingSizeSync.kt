/*
 * Picks the size grid by comparing the source image with the plan's maximum supported size. It
 * then points the result path and both displayed image states at the source image and requests a
 * refresh.
 */
package enhance

import app.enhance.RemoteConfigManager
import app.tasks.BooleanUtils
import kotlinx.coroutines.CoroutineScope

public final class ProcessingSizeSync(
    public val viewModel: EnhanceImageViewModel,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        val cropImageSize = viewModel.imageProcessor.getImageSize(viewModel.imageProcessor.getSourceImagePath())
        val maxByPremium: Int? = if (BooleanUtils.isPremium()) {
            RemoteConfigManager.getEnhanceImageConfig().premiumMaxSupportedImageSize
        } else {
            RemoteConfigManager.getEnhanceImageConfig().standardMaxSupportedImageSize
        }
        // Without a configured value the limit is 3000, so a 3000 by 2000 source gets the reduced
        // grid; an unknown size counts as 0 and misses any positive limit.
        val maxSize = maxByPremium ?: 3000
        // An image already at the supported maximum gets the reduced grid
        if (Math.max(cropImageSize?.first ?: 0, cropImageSize?.second ?: 0) == maxSize) {
            viewModel.sizeGrid = mapOf(Pair(2, 1), Pair(4, 2))
        } else {
            viewModel.sizeGrid = mapOf(Pair(2, 2), Pair(4, 4))
        }
        viewModel.resultPath = viewModel.imageProcessor.getSourceImagePath()
        viewModel.selectedFacesState.emit(viewModel.imageProcessor.getSourceImagePath())
        viewModel.originalImageState.emit(viewModel.imageProcessor.getSourceImagePath())
        viewModel.requestRefresh(2)
    }
}

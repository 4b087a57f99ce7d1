/*
 * Fetches the config through ResultFetcher and reports an error result to the view model. On
 * success, it stores only the shapes whose category is "gradient" in the layout state.
 */
package minebex

import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import app.util.CollectionUtils

internal object GradientShapesLoader {
    suspend operator fun invoke(mineBexViewModel: MineBexViewModel) {
        val result = CollectionUtils.awaitResult(ResultFetcher(mineBexViewModel)::invoke)
        // A result that is neither Error nor Success leaves the layout state unchanged.
        if (result is CustomResult.Error) {
            mineBexViewModel.emitErrorResult(result)
        } else if (result is CustomResult.Success) {
            // Filter list
            val list = result.data as Iterable<ImageGraphicShape>
            val gradientShapes =
                ArrayList<ImageGraphicShape>()
            for (element in list) {
                if ((element).category == "gradient") {
                    gradientShapes.add(element)
                }
            }
            // BgImagesCollector reads this same layout state.
            mineBexViewModel.layoutState.value = gradientShapes
        }
    }
}

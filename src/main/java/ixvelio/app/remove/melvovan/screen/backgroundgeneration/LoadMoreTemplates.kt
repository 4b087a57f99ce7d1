/*
 * Appends the next page of style templates after those already shown and starts background
 * generation for that page only.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationStyle
import kotlin.math.min

class LoadMoreTemplates(private val controller: BackgroundGenerationViewModel) {
    suspend operator fun invoke() {
        val styleCount = (controller.styles.value as List<BackgroundGenerationStyle>).size
        val loadedCount = controller.getCurrentItems().orEmpty().size
        // With 10 styles and 8 loaded, pageCount is min(4, 2) = 2, so styles 8 and 9 are added;
        // once every style is loaded the call returns early.
        val pageCount = min(BackgroundGenerationViewModel.PAGE_SIZE, styleCount - loadedCount)
        if (pageCount <= 0) return
        val current = controller.getCurrentItems().orEmpty()
        val newStyles = (controller.styles.value as List<BackgroundGenerationStyle>).subList(current.size, current.size + pageCount)
        controller.setLoading(false)
        val nextPage = controller.buildStyleTemplates(newStyles)
        // Existing templates keep their place and the new page follows them.
        controller.setCategoryItems(current.toMutableList().apply { addAll(nextPage) })
        controller.finishLoading()
        controller.launchTemplateUpdate(nextPage)
    }
}

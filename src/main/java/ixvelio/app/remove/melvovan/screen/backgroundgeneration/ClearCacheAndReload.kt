/*
 * Rebuilds the style list from scratch: it deletes the cached thumbnail of each current template
 * and waits. It then builds templates for the first four styles, publishes them, and starts
 * background generation for them.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.data.backgroundgeneration.BackgroundGenerationStyle

class ClearCacheAndReload(private val controller: BackgroundGenerationViewModel) {
    suspend operator fun invoke() {
        controller.setLoading(false)
        controller.getCurrentItems()?.let { templates ->
            templates.forEach {
                // A failed delete is logged and the loop goes on with the next template.
                try {
                    com.bumptech.glide.e_2.F(it.cacheThumbnailName).deleteRecursively()
                } catch (exception: Exception) {
                    timber.log.Timber.e(exception)
                }
            }
            delay(500)
        }
        val initialStyles = (controller.styles.value as List<BackgroundGenerationStyle>).take(4)
        val templates = controller.buildStyleTemplates(initialStyles)
        controller.setCategoryItems(templates)
        controller.finishLoading()
        controller.launchTemplateUpdate(templates)
    }
}

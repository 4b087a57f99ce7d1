/*
 * Renders the layer's shadow off the main thread from the outline view's bitmap, or from the layer
 * bitmap if none is set, then shows and positions it.
 */
package app.layer.preview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import outline.LayerShadowRenderJob

internal object CacheShadowBitmapJob {
    suspend fun run(layer: LayerWrapperView) {
        val bitmap = layer.outlineView.bitmap ?: layer.bitmap
        val shadow = layer.shadow
        val shadowBitmap = withContext(Dispatchers.Default) { LayerShadowRenderJob(shadow, bitmap).run() }
        layer.shadowView
            .setImageBitmap(shadowBitmap)
        layer.updateShadowTransform(layer.transformInfo)
    }
}

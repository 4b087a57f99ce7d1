package app.layer.preview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import outline.LayerShadowRenderJob

internal object CacheShadowBitmapJob {
    suspend fun run(layer: LayerWrapperView) {
        // Uses the rendered outline when one is set, otherwise the plain layer bitmap.
        val bitmap = layer.getOutlineView().bitmap ?: layer.getBitmap()
        val shadow = layer.shadow
        val shadowBitmap = withContext(Dispatchers.Default, LayerShadowRenderJob(shadow, bitmap, null))
        layer.getShadowView()
            .setImageBitmap(shadowBitmap)
        layer.updateShadowTransform(layer.getTransformInfo())
    }
}

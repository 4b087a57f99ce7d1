package app.layer.preview

import android.support.v4.media.session.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.outline.OutlineRenderJob

internal object CacheOutlineMaskJob {
    /**
     * Renders the outline off the main thread. The shadow is then rebuilt because it is drawn from
     * the outline bitmap.
     */
    suspend fun run(layer: LayerWrapperView) {
        val bitmap = layer.bitmap
        val outline = layer.outline

        val size = outline.outlineSize

        val masks = layer.masks
        // A single mask needs no ordering.
        if (masks.size > 1) {
            masks.sortWith(compareByDescending { it.size })
        }
        // Largest cached mask that still fits the current outline size.
        val mask = masks.firstOrNull { path -> path.size <= size }
        // Masks produced by the render go back into the size-keyed cache.
        val onCacheOutlineMask: (OutlineMask) -> Unit = layer::onCacheOutlineMask
        val outlineBitmap = withContext(Dispatchers.Default) {
            OutlineRenderJob(outline, bitmap, mask, onCacheOutlineMask).run()
        }
        // withContext returns to the caller's context, so the views are updated there and not on
        // Dispatchers.Default.
        layer.outlineView
            .setImageBitmap(outlineBitmap)
        layer.updateOutlineTransform(layer.transformInfo)
        // The old shadow job is cancelled so a stale shadow never replaces one drawn from the new
        // outline.
        layer.shadowJob?.cancel(null)
        layer.shadowJob = b_2.C(layer).launch {
            CacheShadowBitmapJob.run(layer)
        }
    }
}

/**
 * Keeps [mask], a step of an outline render, so a later outline of the same layer can grow from
 * it instead of from the bare picture. A mask of the same size already cached wins.
 */
internal fun LayerWrapperView.onCacheOutlineMask(mask: OutlineMask) {
    // Stores the mask unless one of the same size is already cached.
    val preferred = masks.firstOrNull { it.size == mask.size }
    if (preferred == null) {
        masks.add(mask)
    }
}

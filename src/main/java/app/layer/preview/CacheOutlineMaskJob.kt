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
        val bitmap = layer.getBitmap()
        val outline = layer.outline

        val size = outline.outlineSize

        val masks = layer.masks
        // A single mask needs no ordering.
        if (masks.size > 1) {
            masks.sortWith(androidx.viewpager.widget.a_2(2))
        }
        // Largest cached mask that still fits the current outline size.
        val mask = masks.firstOrNull { path -> path.size <= size }
        // Branch 0 feeds masks produced by the render back into the size-keyed cache.
        val onCacheOutlineMask = CallbackAdapter(
            1, layer, LayerWrapperView::class.java, "onCacheOutlineMask",
            "onCacheOutlineMask(Lsnapedit/app/remove/melvovan/screen/editor/main/preview/layer/support/OutlineMask;)V",
            0, 0
        )
        val outlineBitmap = withContext(
            Dispatchers.Default,
            OutlineRenderJob(outline, bitmap, mask, onCacheOutlineMask, null)
        )
        // withContext returns to the caller's context, so the views are updated there and not on
        // Dispatchers.Default.
        layer.getOutlineView()
            .setImageBitmap(outlineBitmap)
        layer.updateOutlineTransform(layer.getTransformInfo())
        // The old shadow job is cancelled so a stale shadow never replaces one drawn from the new
        // outline.
        layer.shadowJob?.cancel(null)
        layer.shadowJob = b_2.C(layer).launch {
            CacheShadowBitmapJob.run(layer)
        }
    }
}

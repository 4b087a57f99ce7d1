/*
 * Grows a layer's alpha mask outward one pixel per step up to the outline size, then blurs and
 * colors it. A cached OutlineMask lets growth resume after steps already done, and snapshots go to
 * the callback at a configured interval so they can be cached.
 */
package app.outline

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.enhance.RemoteConfigManager
import app.layer.preview.OutlineMask
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

class OutlineRenderJob(
    private val outline: LayerOutline,
    private val bitmap: Bitmap?,
    private val cachedStep: OutlineMask?,
    private val callback: (OutlineMask) -> Unit
) {

    fun run(): Bitmap? {
        if (outline.isNone()) return null
        val outlineBitmap = bitmap ?: return null

        val size = outline.outlineSize
        if (size == 0) return null

        // Copied so recycling maskSource below leaves the cache intact; a cached mask wider than
        // the canvas gets a negative offset and is cropped evenly.
        val maskSource = cachedStep?.bitmap?.copy(Bitmap.Config.ALPHA_8, true)
            ?: BitmapUtils.toAlphaMask(outlineBitmap)

        val startStep = cachedStep?.size ?: 0

        var edgeCount = cachedStep?.edgeSum ?: 2

        val paddedWidth = outlineBitmap.width + size * 2
        val paddedHeight = outlineBitmap.height + size * 2

        val finalBitmap = Bitmap.createBitmap(paddedWidth, paddedHeight, Bitmap.Config.ALPHA_8)

        val centerX = (finalBitmap.width - maskSource.width) / 2f
        val centerY = (finalBitmap.height - maskSource.height) / 2f

        val canvas = Canvas(finalBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        canvas.drawBitmap(maskSource, centerX, centerY, paint)

        // Each step grows the mask by one pixel; diagonal neighbours are added
        // when the step reaches the rounded diagonal length of the edge count.
        for (i in startStep + 1 until size + 1) {
            // All shifts in a step come from this frozen copy, not from pixels just drawn.
            val stepBitmap = finalBitmap.copy(Bitmap.Config.ALPHA_8, false)

            canvas.drawBitmap(stepBitmap, 0f, 1f, paint)  // Down
            canvas.drawBitmap(stepBitmap, 1f, 0f, paint)  // Right
            canvas.drawBitmap(stepBitmap, 0f, -1f, paint) // Up
            canvas.drawBitmap(stepBitmap, -1f, 0f, paint) // Left

            // stepEdgeCount is the edge count from the start of this step, before both
            // increments.
            val stepEdgeCount = edgeCount
            if (BitmapUtils.diagonalOutlineSteps(edgeCount) == i) {
                canvas.drawBitmap(stepBitmap, 1f, 1f, paint)    // Bottom Right
                canvas.drawBitmap(stepBitmap, 1f, -1f, paint)   // Top Right
                canvas.drawBitmap(stepBitmap, -1f, 1f, paint)   // Bottom Left
                canvas.drawBitmap(stepBitmap, -1f, -1f, paint)  // Top Left

                edgeCount += 1
            }

            edgeCount += 1
            stepBitmap.recycle()

            // The snapshot is a separate copy because finalBitmap is recycled after the loop.
            if (i % RemoteConfigManager.getEditorConfig().getFormattedOutlineCacheInterval() == 0) {
                val snapshot = finalBitmap.copy(Bitmap.Config.ALPHA_8, false)
                callback(OutlineMask(i, edgeCount, snapshot))
            }
        }

        // finalBitmap is ALPHA_8, so the outline color comes from the paint.
        val result = BitmapUtils.applyBlurAndColor(finalBitmap, outline.blur, outline.color)
        maskSource.recycle()
        finalBitmap.recycle()
        return result
    }
}

/*
 * Enhances the outlined part of an image and lays it back over the original. The outline goes
 * through OutlineGenerator.generate with a size taken from remote config (20 when unset) and masks
 * the masked bitmap. The result is saved, uploaded via EnhanceImageRequest, and the first returned
 * URL is loaded as a bitmap. That bitmap and the outline are scaled to the original's width and
 * masked together, then drawn over the original as processed by cropByOffsets. Most failed steps
 * return masked instead, and a null masked gives null.
 */
package app.enhance

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import koin.KoinGetter
import app.outline.OutlineGenerator
import app.tasks.BitmapOps
import app.enhance.ImageProcessor.Companion.saveBitmap
import ixvelio.app.remove.network.safeApiCall
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceImageResponse

@Suppress("DEPRECATION")
class EnhanceImageWithOutline(
    private val outline: Bitmap?,
    private val masked: Bitmap?,
    private val enhancerRepository: ImageSizeConfig,
    private val image: Bitmap?
) {
    suspend operator fun invoke(
    ): Bitmap? {
        // With no outline there is nothing to enhance, so masked comes back unchanged, even when
        // it is itself null.
        val outline = outline ?: return masked
        val masked = masked ?: return null
        val scaled = OutlineGenerator.generate(
            outline,
            RemoteConfigManager.getRemoveObjectConfig().enhanceOutlineSize ?: 20
            )
        val processed =
            BitmapOps.maskBitmap(
                masked,
                scaled,
                null
                )
                ?: return masked
        val path =
            saveBitmap(enhancerRepository.repository2, processed, null, 6) ?: return masked
        return when (val result = safeApiCall { EnhanceImageRequest(enhancerRepository, path)() }) {
            is CustomResult.Success -> {
                val url =
                    (result.data as EnhanceImageResponse).outputImages?.firstOrNull() ?: return masked
                val enhanced = KoinGetter.loadBitmap(url)
                // Without an original image there is nothing to composite onto, so output is null
                // and masked is returned.
                val output = image?.let { original ->
                    val imageWidth = original.width
                    val scaledOutline = BitmapOps.scaleToWidth(outline, imageWidth)
                    val combined =
                        BitmapOps.maskBitmap(
                            BitmapOps.scaleToWidth(enhanced, imageWidth), scaledOutline, null
                            ) ?: return@let null
                    val cropped =
                        BitmapOps.cropByOffsets(original, scaledOutline) ?: return@let null
                    listOf(
                        combined, cropped
                    )
                        .let { layers ->
                            val baseBitmap = layers.firstOrNull() ?: return@let null
                            // A mutable copy gives Canvas a fresh bitmap to draw on. A null config
                            // falls back to ARGB_8888.
                            val output = baseBitmap.copy(
                                baseBitmap.config ?: Bitmap.Config.ARGB_8888, true
                            )
                            val canvas = Canvas(output)
                            val paint = Paint().apply { isAntiAlias = true }
                            // Layers are drawn in list order at the origin, so cropped ends up
                            // painted over combined, which is also drawn over its own copy.
                            layers.forEach { canvas.drawBitmap(it, 0f, 0f, paint) }
                            output
                        }
                }
                output ?: masked
            }

            is CustomResult.Error -> masked
        }
    }
}

/*
 * Produces the file for a finished edit. It takes the exported edited image, or the current
 * editing URI when export gives null, and decodes it within a size cap. It can draw a mask over
 * the image, then saves the result, choosing the format from the URI's extension.
 */
package app.editor3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.enhance.RemoteConfigManager
import app.tasks.BooleanUtils
import kotlin.math.max

class ExportImageJob(val maskBitmap: Bitmap?, val viewModel: EditorViewModel) {
    suspend operator fun invoke(): Any? {
        val finalUri = (viewModel.exportEditedImage() ?: viewModel.editorState.value.editingUri)
        // Premium users get no cap; otherwise the remote highDimension is used, or 1920 when that
        // value is null.
        val maxDimension =
            if (BooleanUtils.isPremium()) Integer.MAX_VALUE else RemoteConfigManager.getRemoveObjectConfig().highDimension
                ?: 1920
        var bitmap = viewModel.imageProcessor.decodeBitmap(finalUri, maxDimension) ?: run {
            return null
        }
        if (maskBitmap != null) {
            // The mask is scaled to the decoded image's longer side, so a 1920x1080 image gets a
            // mask scaled to 1920.
            val mask = viewModel.imageProcessor.scaleBitmap(maskBitmap, max(bitmap.width, bitmap.height))
            if (mask != null) {
                // Draw the scaled mask on top of a copy of the decoded image
                bitmap = bitmap.run {
                    val result = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
                    val paint = Paint()
                    Canvas(result).apply {
                        drawBitmap(bitmap, 0f, 0f, paint)
                        drawBitmap(mask, 0f, 0f, paint)
                    }
                    result
                }
            }
        }
        return with(
            viewModel.imageProcessor.saveBitmap(
                bitmap,
                format = if (finalUri.toString().endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                watermarkEnable = viewModel.watermarkEnabled.value
            )
        ) {
            this
        }
    }
}

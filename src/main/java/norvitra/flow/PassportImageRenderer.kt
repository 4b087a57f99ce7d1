/*
 * Decodes the server's output image and publishes it. If the response carries two-point face
 * markers, it redraws the image onto a canvas with the template's aspect ratio, capped by the
 * plan's size limit. The redraw scales the face to the template's face height and moves its centre
 * to the template's vertical position. The result is saved as PNG, and its URI is published or a
 * save-failure stage is set.
 */
package norvitra.flow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import app.norvitra.tasks.NorviTraViewModel
import koin.KoinGetter
import app.tasks.BooleanUtils
import app.enhance.RemoteConfigManager
import utils.BitmapLayoutUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.NorviTraResponse
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData

internal suspend fun NorviTraViewModel.renderPassportImage(
    result: NorviTraResponse,
    template: PassportTemplate,
) {
    val outputBytes = result.outputImage
    val bitmap = KoinGetter.decodeImage(outputBytes)
    // The true flag marks this bitmap as the server output rather than the input preview.
    state.update { Pair(bitmap, true) }

    val cropped = run {
        val middleTop = result.middleTop ?: emptyList()
        val middleBottom = result.middleBottom ?: emptyList()
        // Each marker must be an [x, y] pair; otherwise the decoded bitmap is saved uncropped.
        if (middleTop.size != 2 || middleBottom.size != 2) return@run bitmap

        val targetAspect = template.exportWidth.toFloat() / template.exportHeight.toFloat()

        val uploadLimit = if (BooleanUtils.isPremium()) {
            RemoteConfigManager.getRemoveBgConfig().premiumDimension
        } else {
            RemoteConfigManager.getRemoveBgConfig().freeDimension
        }
        val outputSize = BitmapLayoutUtils.fitAspectRatio(
            targetAspect,
            minOf(bitmap.width, uploadLimit),
            minOf(bitmap.height, uploadLimit),
        )

        val outputWidth = outputSize.width
        val outputHeight = outputSize.height
        val srcCx = bitmap.width / 2f
        val srcCy = bitmap.height / 2f
        val tgtCx = outputWidth / 2f
        val tgtCy = outputHeight / 2f

        // Scale is the wanted face height over the vertical gap between markers, e.g. 1000 × 0.5 /
        // 250 = 2.
        val portraitScale = (outputHeight * template.faceHeightRatio) /
                (middleBottom[1] - middleTop[1])

        val matrix = Matrix()
        // First centres the source on the target, then scales about the target centre.
        matrix.postTranslate(tgtCx - srcCx, tgtCy - srcCy)
        matrix.postScale(portraitScale, portraitScale, tgtCx, tgtCy)

        // Face center after centering, then after scaling around the target center
        val localCx = (middleTop[0] + middleBottom[0]) / 2f + (tgtCx - srcCx)
        val localCy = (middleTop[1] + middleBottom[1]) / 2f + (tgtCy - srcCy)
        // Applies the same scale about the target centre to locate the face centre after both
        // steps.
        val imx = (localCx - tgtCx) * portraitScale + tgtCx
        val imy = (localCy - tgtCy) * portraitScale + tgtCy
        // Top margin plus half the face height, e.g. 1000 × 0.1 + 0.5 × 1000 / 2 = 350.
        val expectedFaceY = outputHeight * template.headToTopRatio +
                (template.faceHeightRatio * outputHeight) / 2f

        // Moves the face centre to the horizontal middle and to the expected height.
        matrix.postTranslate(tgtCx - imx, expectedFaceY - imy)

        try {
            val scaled = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
            Canvas(scaled).drawBitmap(bitmap, matrix, null)
            scaled
        } catch (e: OutOfMemoryError) {
            // Rethrows with the requested canvas size in the message.
            throw OutOfMemoryError("width: $outputWidth, height: $outputHeight")
        }
    }

    val uri = imageProcessor.save(
        source = cropped,
        format = Bitmap.CompressFormat.PNG,
    )
    when (uri) {
        null -> setStage(ImageSaveFailed)
        else -> {
            // Waits 150 ms before publishing the saved URI.
            delay(150)

            removed.update { NorviTraRemovedImageData(uri) }
        }
    }
}

/*
 * Composites the user's chosen face images onto the original photo and publishes the result as the
 * new image. For each face, faceIds maps its faceId to the index of the chosen candidate. Each
 * candidate is scaled and drawn into a mutable copy of the original, saved as a JPEG in the temp
 * directory, and its path is set on imageUriState. The work sits between a busy flag plus
 * PROCESSING event and an IDLE event plus cleared flag.
 */
package enhance

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.enhance.ImageProcessor
import event.EnhanceEvent
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope

public final class FaceMaskRenderer(
    public val owner: EnhanceImageViewModel,
    public val faceIds: Map<Int, Int>,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        val startTime = System.currentTimeMillis()
        owner.selectableState.emit(true)
        owner.sideEffectChannel.send(EnhanceEvent.PROCESSING)
        // Picked faces that offer at least one candidate image
        val selectedFaces = owner.faces
            .filter { faceIds.containsKey(it.faceId) }
            .filter { !it.faces.isNullOrEmpty() }
        val faceBitmaps = selectedFaces.map { served ->
            val facePath = served.faces?.get(faceIds[served.faceId]!!) ?: ""
            val box = served.box?.filterNotNull() ?: emptyList()
            Pair(box, owner.loadBitmap(facePath))
        }
        val str = owner.originalPath ?: ""
        val lsResponse = owner.stepCount
        // The copy must be mutable because Canvas can only draw into a mutable bitmap.
        val bitmapN = owner.imageProcessor.decodeBitmap(str).copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint()
        paint.setAntiAlias(true)
        paint.setFilterBitmap(true)
        paint.setDither(true)
        val canvas = Canvas(bitmapN)
        // Box values are one stepCount smaller than the original: with stepCount 2 and box [10,
        // 20, 30, 40] the face is drawn at (20, 40) as 60 by 80 pixels. Faces whose bitmap failed
        // to load are skipped.
        for ((box, faceBitmap) in faceBitmaps.filter { it.second != null }) {
            val scaledBitmap = faceBitmap?.let {
                Bitmap.createScaledBitmap(it, box[2] * lsResponse, box[3] * lsResponse, true)
            }
            canvas.drawBitmap(
                scaledBitmap!!,
                box[0].toFloat() * lsResponse.toFloat(),
                box[1] * lsResponse.toFloat(),
                paint
            )
        }
        val outputPath = ImageProcessor.getTempDirPath() + "Temp_image" + System.currentTimeMillis()
        ImageProcessor.saveBitmap(bitmapN, outputPath, Bitmap.CompressFormat.JPEG)
        bitmapN.recycle()
        owner.imageUriState.value = outputPath
        val message = "processed within " + (System.currentTimeMillis() - startTime) + " ms"
        val logger = Timber.Forest
        logger.tag("LogService")
        logger.d(message)
        owner.sideEffectChannel.send(EnhanceEvent.IDLE)
        owner.selectableState.emit(false)
    }
}

/*
 * Handles a face selection in two ways. It crops that face's region out of the result image for
 * originalImageState, and it pastes the chosen candidate face into the original image for
 * imageUriState. selectableState is true for the run and set back to false on every normal exit,
 * including when either image size is unknown. Nothing is cropped or pasted when the candidate
 * bitmap fails to load.
 */
package enhance

import android.graphics.Bitmap
import app.enhance.ImageProcessor
import kotlinx.coroutines.CoroutineScope

public final class FaceRegionCropper(
    public val viewModel: EnhanceImageViewModel,
    public val faceIdHolder: EnhanceAction,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectableState.emit(true)

        // first throws NoSuchElementException when no face has the selected faceId, and the cast
        // requires the action to be a FaceSelectedEvent.
        val faceResponse = viewModel.faces.first { it.faceId == (faceIdHolder as FaceSelectedEvent).faceId }
        val coords = (faceResponse.box ?: emptyList()).filterNotNull()

        // A missing image size ends the run here, after selectableState is set back to false.
        val processedSize = viewModel.imageProcessor.getImageSize(viewModel.resultPath ?: "")
            ?: run { viewModel.selectableState.emit(false); return }
        val originalSize = viewModel.imageProcessor.getImageSize(viewModel.originalPath ?: "")
            ?: run { viewModel.selectableState.emit(false); return }

        val faceBitmap = viewModel.loadBitmap(faceResponse.faces?.getOrNull(viewModel.selectedIndex) ?: "")
        // Ratio from original image coordinates to result image coordinates
        val scale = originalSize.first.toFloat() / processedSize.first / viewModel.stepCount

        faceBitmap?.let { bitmap ->
            val width = bitmap.width
            val height = bitmap.height

            // Dividing by scale maps the box into result pixels, in x, y, width, height order as
            // createBitmap takes them. With original width 3000, result width 1000 and stepCount
            // 1, scale is 3, so box [300, 600, 150, 150] becomes [100, 200, 50, 50].
            val scaledCoords = coords.map { (it / scale).toInt() }
            val resultBitmap = viewModel.imageProcessor.decodeBitmap(viewModel.resultPath ?: "")
            val cropped = Bitmap.createBitmap(resultBitmap,
                scaledCoords[0], scaledCoords[1], scaledCoords[2], scaledCoords[3],
                null, false)

            val tempPath = (ImageProcessor.getTempDirPath() + "Temp_image" +
                    System.currentTimeMillis())
            ImageProcessor.saveBitmap(cropped, tempPath, Bitmap.CompressFormat.JPEG)
            cropped.recycle()
            resultBitmap.recycle()

            viewModel.originalImageState.emit(tempPath)

            // pasteFace gets the unscaled box together with stepCount and the candidate bitmap's
            // own size.
            val maskedPath = viewModel.imageProcessor.pasteFace(
                viewModel.originalPath ?: "", bitmap, (faceResponse.box ?: emptyList()).filterNotNull(),
                viewModel.stepCount, width, height
            )
            viewModel.imageUriState.emit(maskedPath)
        }

        viewModel.selectableState.emit(false)
    }
}

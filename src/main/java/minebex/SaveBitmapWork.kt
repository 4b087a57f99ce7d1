package minebex

import android.graphics.Bitmap
import ixvelio.app.remove.data.SaveImageResult
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the rendered collage [bitmap] to the gallery as a JPEG, with the watermark while the user
 * is not premium. Returns where it went, or null when saving fails.
 */
class SaveBitmapWork(
    private val viewModel: MineBexViewModel,
    private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> SaveImageResult? {

    override suspend fun invoke(scope: CoroutineScope): SaveImageResult? =
        viewModel.getBitmapHandler().saveBitmap(
            bitmap,
            format = Bitmap.CompressFormat.JPEG,
            watermarkEnable = viewModel.watermarkEnabled.value,
        )
}

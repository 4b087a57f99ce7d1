/*
 * Decodes a thumbnail of the sheet's videoUri on the IO dispatcher and puts it in the result image
 * view. A missing Uri or a null bitmap leaves the image unchanged.
 */
package app.video.enhance

import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.loadVideoThumbnail

class ResultImageLoader(private val fragment: SaveResultBottomSheet) {
    suspend fun load() {
        val uri = fragment.videoUri ?: return
        val context = fragment.requireContext()
        val bitmap = withContext(Dispatchers.IO) { loadVideoThumbnail(context, uri) } ?: return
        (fragment.binding.imgResult as ShapeableImageView).setImageBitmap(bitmap)
    }
}

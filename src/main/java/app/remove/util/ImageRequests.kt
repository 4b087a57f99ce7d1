package app.remove.util

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Size
import coil.transform.Transformation

/**
 * Image loading brought in from the merged SharedUtils holder, which stays out of the build.
 */
object ImageRequests {

    /**
     * Loads the raw resource [resId] with Coil, applying [transformation] at [size], and delivers
     * the bitmap to [onResult]; a failed load delivers null.
     */
    @JvmStatic
    fun loadBitmap(
        context: Context,
        resId: Int,
        transformation: Transformation,
        size: Size,
        onResult: (Bitmap?) -> Unit
    ) {
        val request = ImageRequest.Builder(context)
            .data(resId)
            .transformations(listOf(transformation))
            .size(size)
            // Software bitmaps, so the result can be drawn on any canvas.
            .allowHardware(false)
            .target(
                onSuccess = { drawable -> onResult(drawable.toBitmap()) },
                onError = { onResult(null) }
            )
            .build()
        context.imageLoader.enqueue(request)
    }
}

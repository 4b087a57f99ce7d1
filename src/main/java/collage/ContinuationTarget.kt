package collage

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import coil.target.Target
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Coil target that hands the loaded image to a waiting coroutine as a bitmap, or null when the
 * load fails.
 */
class ContinuationTarget(private val continuation: Continuation<Bitmap?>) : Target {

    override fun onSuccess(result: Drawable) {
        val bitmap = (result as? BitmapDrawable)?.bitmap ?: result.toBitmap()
        continuation.resume(bitmap)
    }

    override fun onError(error: Drawable?) {
        continuation.resume(null)
    }
}

package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import koin.KoinGetter

/**
 * Decodes an image the backend answered with: base64 (with or without a "data:image/...;base64,"
 * prefix), or the content or file URI of an image already stored, read through the [context]'s
 * content resolver. Null when [image] is none of these or not an image.
 */
fun decodeBitmap(context: Context, image: String): Bitmap? {
    val uri = Uri.parse(image)
    if (uri.scheme == "content" || uri.scheme == "file") {
        return runCatching {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
    }
    return KoinGetter.decodeBitmap(image)
}

package codec

import android.graphics.Bitmap
import koin.KoinGetter

/**
 * Decodes this base64 image (with or without a "data:image/...;base64," prefix), as the image
 * tools send their results. Throws when the text is not a base64 image.
 */
fun String.decodeBase64(): Bitmap =
    KoinGetter.decodeBitmap(this) ?: throw IllegalArgumentException("Not a base64 image")

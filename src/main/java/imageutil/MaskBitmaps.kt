package imageutil

import android.content.Context
import android.graphics.Bitmap
import koin.KoinGetter

/**
 * The mask a scan returned, as a bitmap: [mask] is either a base64 PNG or the URL of one. Null
 * when it cannot be read, so a broken mask only leaves the suggestion without its overlay.
 */
suspend fun loadMaskBitmap(context: Context, mask: String): Bitmap? =
    runCatching { KoinGetter.loadBitmap(context, mask) }.getOrNull()

package layers

import android.graphics.Bitmap
import android.net.Uri
import app.enhance.ImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Longest side a layer picture is decoded at; larger pictures are scaled down. */
private const val MAX_LAYER_SIDE = 2048

/**
 * Decodes the picture at [uri] (a content, file or resource uri, a web address or a file path) off
 * the main thread, as the app's image helper reads pictures, its longest side at most
 * [MAX_LAYER_SIDE]; null when it cannot be read.
 */
suspend fun decodeLayerBitmap(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
    ImageProcessor().decodeBitmap(uri, MAX_LAYER_SIDE)
}

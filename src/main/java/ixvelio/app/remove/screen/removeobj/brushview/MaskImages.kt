package ixvelio.app.remove.screen.removeobj.brushview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File

/**
 * Reads a mask the backend or the scan gave as text: a base64 PNG (with or without a data-URI
 * prefix) or the path of a saved image. Null when it is neither.
 */
internal fun decodeMaskImage(mask: String?): Bitmap? {
    if (mask.isNullOrEmpty()) return null
    if (File(mask).isFile) return BitmapFactory.decodeFile(mask)
    val data = mask.substringAfter("base64,")
    return runCatching {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }.getOrNull()
}

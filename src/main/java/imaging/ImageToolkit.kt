package imaging

import android.graphics.BitmapFactory

/**
 * Reads and remembers the pixel sizes of image files, so a slider need not decode the same file's
 * header twice.
 */
class ImageToolkit {
    private val sizes = HashMap<String, Pair<Int, Int>>()

    /** The width and height of the image at [path], or null when it cannot be read. */
    fun size(path: String): Pair<Int, Int>? =
        sizes[path] ?: readSize(path)?.also { sizes[path] = it }

    companion object {
        /** The width and height of the image file at [path], or null when it is not an image. */
        @JvmStatic
        fun readSize(path: String): Pair<Int, Int>? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            if (options.outWidth <= 0 || options.outHeight <= 0) return null
            return options.outWidth to options.outHeight
        }
    }
}

package com.bumptech.glide

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem

/**
 * Static helpers that R8 merged into one holder under this name.
 */
object f_2 {
    /** The adjustment of [items] whose key is [key], or null when none has it. */
    @JvmStatic
    fun H(key: String?, items: List<AdjustItem>): AdjustItem? = items.firstOrNull { it.key == key }

    /** The width and height of the image at [uri], or null when it cannot be read as an image. */
    @JvmStatic
    fun J(context: Context, uri: Uri?): Pair<Int, Int>? {
        if (uri == null) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        return options.outWidth to options.outHeight
    }
}

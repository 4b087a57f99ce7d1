/*
 * Helpers for the home template grid. One is a placeholder template for a "more" cell, one
 * computes cell size from the grid column string, and one view extension hands back a cached
 * thumbnail file or renders, saves and reports a new one.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Template
import app.work.util.DimensionUtils
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil

/**
 * Square placeholder with id item_more and a default Background, for places where a Template is
 * required but no real template applies.
 */
@JvmField
val moreTemplate = Template(
    id = "item_more",
    aspectRatio = AspectRatio(1, 1),
    background = Background()
)

/**
 * Returns null when gridCol does not parse as a number. Example, assuming 1080 px of width, 48 px
 * for 16 dp and 24 px for 8 dp: "2" is whole, so both sides are padded and each cell is
 * (1080-96-24)/2 = 480 px wide. For "2.5", only one side is padded and ceil gives 2 gaps, so the
 * width is (1080-48-48)/2.5 = 393 px, and a ratio of 0.8 gives a height of 492 px.
 */
fun computeItemSize(gridCol: String, ratio: Float): Pair<Int, Int>? {
    return gridCol.toFloatOrNull()?.let {
        val width = Resources.getSystem().displayMetrics.widthPixels
        val horizontal = DimensionUtils.dpToPx(16f)
        val itemGap = DimensionUtils.dpToPx(8f)
        val paddingH = if (it == it.toInt().toFloat()) horizontal * 2 else horizontal
        val itemsWidth = (width - paddingH - itemGap * (ceil(it) - 1)) / it
        Pair(itemsWidth.toInt(), (itemsWidth / ratio).toInt())
    }
}

/**
 * On a cache hit, onDone runs synchronously on the caller's thread. Otherwise it runs later inside
 * a coroutine on Dispatchers.IO, so callers must switch threads before touching views.
 */
fun View.loadThumbnail(templateItem: Template, index: Int, onDone: (Uri?) -> Unit) {
    val fileName = templateItem.cacheThumbnailName
    val file = com.bumptech.glide.e_2.F(fileName)
    if (file.exists()) {
        onDone(Uri.fromFile(file))
        return
    }

    android.support.v4.media.session.b_2.C(this)
        .launch(Dispatchers.IO) {
            var bitmap = TemplateRenderer.render(templateItem, this@loadThumbnail.context, index)
            if (bitmap == null) {
                // Retry once after a short delay if rendering failed.
                delay(500)
                bitmap = TemplateRenderer.render(templateItem, this@loadThumbnail.context, index)

                if (bitmap == null) {
                    onDone.invoke(null)
                    return@launch
                }
            }

            // Checked again after rendering, since another call may have written the file in the
            // meantime. An existing file is kept as it is.
            val cachedFile = com.bumptech.glide.e_2.F(fileName)
            if (cachedFile.exists()) {
                Uri.fromFile(cachedFile)
            } else {
                val path = com.bumptech.glide.e_2.F(fileName).path

                try {
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    FileOutputStream(path).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
                    }

                    Uri.parse(path)
                } catch (e: IOException) {
                    // A failed write is printed, the partial file is removed and onDone receives null.
                    e.printStackTrace()
                    cachedFile.delete()
                    onDone.invoke(null)
                    bitmap.recycle()
                    return@launch
                }
            }

            // file points at the same cache path, so onDone gets a file URI for the thumbnail
            // whether it was just saved or already present. The bitmap is recycled only after
            // onDone returns.
            onDone.invoke(Uri.fromFile(file))
            bitmap.recycle()
        }
}

package ixvelio.app.remove.melvovan.screen.home.view

import android.net.Uri
import android.view.View
import ixvelio.app.remove.melvovan.data.template.Template

/** The template thumbnail helpers under the holder name the item views call them by. */
object TemplateViewHelper {
    /** Loads or renders [template]'s thumbnail for [view]; see [View.loadThumbnail]. */
    @JvmStatic
    fun loadThumbnail(view: View, template: Template, index: Int, onDone: (Uri?) -> Unit) =
        view.loadThumbnail(template, index, onDone)

    /** The item's width and height for a grid of [gridCol] columns; see [computeItemSize]. */
    @JvmStatic
    fun calculateItemSize(gridCol: String, ratio: Float): Pair<Int, Int>? = computeItemSize(gridCol, ratio)
}

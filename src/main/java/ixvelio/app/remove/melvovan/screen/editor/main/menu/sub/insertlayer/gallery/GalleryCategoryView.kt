/*
 * Inflates the gallery category layout into this frame, wraps the frame and its title TextView in
 * a binding, and sets the category background.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import bindings.GalleryCategoryBinding
import ixvelio.app.remove.R

class GalleryCategoryView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null) {

    val binding: GalleryCategoryBinding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.editor_sub_menu_item_gallery_category, this)
        // The result for R.id.title is cast to TextView. A null result stops construction with a
        // NullPointerException that names the missing resource.
        val titleView = com.bumptech.glide.d_2.o(R.id.title, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.title))
            )
        binding = GalleryCategoryBinding(this, titleView)

        setBackgroundResource(R.drawable.bg_editor_sub_menu_category)
    }

    var title: String = ""

    var itemSelected: Boolean = false

    var clickListener: View.OnClickListener? = null
}

/*
 * Builds a vertical, centered LinearLayout from the home_template_see_all layout and wraps it in a
 * HomeTemplateSeeAllBinding. Construction fails with a NullPointerException naming the id when the
 * lookup for image_view or title yields null, so a layout missing either view is caught when the
 * view is created.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import binding.HomeTemplateSeeAllBinding
import ixvelio.app.remove.R

class SeeAllView constructor(context: Context) : LinearLayout(context, null) {

    val binding: HomeTemplateSeeAllBinding
    var clickListener: OnClickListener? = null

    init {
        val inflate = LayoutInflater.from(context)
        // Passing this as the parent attaches the layout's views directly to this LinearLayout.
        inflate.inflate(R.layout.home_template_see_all, this)
        if ((com.bumptech.glide.d_2.o(R.id.image_view, this) as ImageView?) == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image_view))
        }
        if ((com.bumptech.glide.d_2.o(R.id.title, this) as TextView?) == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        }
        binding = HomeTemplateSeeAllBinding(this, 26)

        orientation = VERTICAL
        gravity = Gravity.CENTER
    }
}

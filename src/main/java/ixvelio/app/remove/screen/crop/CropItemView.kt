/*
 * Builds one crop-menu entry: the constructor inflates the item layout into this frame and
 * collects its icon and title children into a binding. The mutable fields for selection, click
 * listener, icon and title start unset and are left for a caller to fill.
 */
package ixvelio.app.remove.screen.crop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EditorCropItemViewBinding
import ixvelio.app.remove.R

@SuppressLint("ViewConstructor")
class CropItemView(
    context: Context,
) : FrameLayout(context, null) {

    val binding: EditorCropItemViewBinding

    init {
        // Passing this as the parent with attachToRoot false gives the inflated root FrameLayout
        // layout params, and the next line adds it.
        val view = LayoutInflater.from(context).inflate(R.layout.editor_crop_item_view, this, false)
        addView(view)
        val iconView = com.bumptech.glide.d_2.o(R.id.icon, view) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.icon)}"
            )
        val layout = view as ConstraintLayout
        val titleView = com.bumptech.glide.d_2.o(R.id.title, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.title)}"
            )
        binding = EditorCropItemViewBinding(iconView, layout, titleView)
    }

    var itemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null
    var icon: Int = -1
    /**
     * Reading title before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
}

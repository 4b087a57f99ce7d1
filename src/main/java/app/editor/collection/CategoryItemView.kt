/*
 * Builds one category entry of the collection menu by inflating its layout into this FrameLayout
 * and then requiring the icon and title children, which are stored together in a
 * MergedViewBinding. If either lookup returns null, construction throws a NullPointerException
 * that carries the resource name of the first missing id, so a layout lacking either id cannot
 * produce this view.
 */
package app.editor.collection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import bindings.MergedViewBinding
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R

class CategoryItemView(
    context: Context,
) : FrameLayout(context, null) {
    val binding: MergedViewBinding
    lateinit var title: String
    var url: String? = null

    private var isItemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_item_collection_category, this)
        // The id of the first child that cannot be found is reported in the exception
        var missingId = ixvelio.app.remove.R.id.icon
        val icon = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.icon, this) as ShapeableImageView?
        var titleView: TextView? = null
        // The title is looked up only after the icon is found, so when both are missing the
        // exception names the icon id.
        if (icon != null) {
            missingId = ixvelio.app.remove.R.id.title
            titleView = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.title, this) as TextView?
        }
        if (icon == null || titleView == null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = MergedViewBinding(this, icon, titleView, 19)
    }

    fun setItemSelected(itemSelected: Boolean) {
        isItemSelected = itemSelected
    }
}

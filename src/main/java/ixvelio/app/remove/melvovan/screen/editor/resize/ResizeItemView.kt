/*
 * A resize grid cell that inflates its layout into itself and binds the child views straight away.
 * It holds the values that ResizeAspectItemModel copies in during bind and reads back in
 * handlePostBind. Inflation fails with an exception that names the first child view it cannot
 * find.
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.LayerResizeItemViewBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

class ResizeItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var maxDimension: String? = null
    /**
     * Reading item before the model's bind sets it throws UninitializedPropertyAccessException.
     */
    lateinit var item: Template
    var itemSelected = false
    /**
     * The empty default does not parse as a column count, so the width is left alone until a real
     * gridCol is bound.
     */
    var gridCol = ""
    var clickListener: OnClickListener? = null

    // Inflates layer_resize_item_view and looks up each of its child views
    val binding: LayerResizeItemViewBinding = run {
        // With this as the root, the inflated views are attached to this view, so the lookups
        // below search its children.
        LayoutInflater.from(context).inflate(R.layout.layer_resize_item_view, this)
        // missingId always holds the ID being looked up next. When a lookup returns null, the
        // error message names exactly that view; for example, a missing title reports the title
        // ID.
        var missingId = R.id.container
        val container = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.container)
        if (container != null) {
            missingId = R.id.preview_container
            val previewContainer = ViewBindings.findChildViewById<FrameLayout>(this, R.id.preview_container)
            if (previewContainer != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(this, R.id.title)
                if (title != null) {
                    missingId = R.id.view_original
                    val viewOriginal = ViewBindings.findChildViewById<ImageView>(this, R.id.view_original)
                    if (viewOriginal != null) {
                        missingId = R.id.view_thumbnail
                        val viewThumbnail = ViewBindings.findChildViewById<ImageView>(this, R.id.view_thumbnail)
                        if (viewThumbnail != null) {
                            return@run LayerResizeItemViewBinding(
                                this,
                                container,
                                previewContainer,
                                title,
                                viewOriginal,
                                viewThumbnail,
                                18,
                            )
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

/*
 * Holds one layout row: its inflated binding plus the template, shape direction, selection flag
 * and click listener that the row is shown with.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import ixvelio.app.remove.databinding.CollageLayoutItemViewBinding
import ixvelio.app.remove.melvovan.data.template.Template

class CollageLayoutItemView(context: Context) : FrameLayout(context, null) {

    val binding = CollageLayoutItemViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Must be assigned before it is read, or the lateinit access throws.
     */
    lateinit var template: Template
    var direction: ShapeDirection = ShapeDirection.SQUARE
    var itemSelected: Boolean = false
    var clickListener: OnClickListener? = null
}

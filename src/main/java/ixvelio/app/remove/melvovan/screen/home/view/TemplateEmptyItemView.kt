/*
 * Custom ConstraintLayout for one home template grid cell: construction inflates
 * home_template_empty_item_view into itself and builds a binding over four required children,
 * throwing if any is absent. The item, gridCol, maxDimension and clickListener fields only hold
 * state: an outside model writes them and later reads them back to lay out and fill the cell.
 * Because item is lateinit, reading it before it is set throws.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.HomeTemplateEmptyItemViewBinding
import com.bumptech.glide.d_2
import app.work.util.DimensionUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

class TemplateEmptyItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    val binding: HomeTemplateEmptyItemViewBinding

    val thumbnailSize: Int

    init {
        LayoutInflater.from(context).inflate(R.layout.home_template_empty_item_view, this)
        // Tracks which required child is being looked up, for the error message.
        var missingId = R.id.container
        var bound: HomeTemplateEmptyItemViewBinding? = null
        // The four lookups run in order, and each one is null-checked. The first null stops the
        // chain and leaves missingId naming that child, so the exception reports the first missing
        // child.
        val container = d_2.o(R.id.container, this) as ConstraintLayout?
        if (container != null) {
            missingId = R.id.preview_container
            val previewContainer = d_2.o(R.id.preview_container, this) as FrameLayout?
            if (previewContainer != null) {
                missingId = R.id.title
                val title = d_2.o(R.id.title, this) as TextView?
                if (title != null) {
                    missingId = R.id.view_thumbnail
                    val thumbnail = d_2.o(R.id.view_thumbnail, this) as ImageView?
                    if (thumbnail != null) {
                        bound = HomeTemplateEmptyItemViewBinding(this, container, previewContainer, title, thumbnail, 21)
                    }
                }
            }
        }
        binding = bound
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        // This fixed 24 dp edge is converted to pixels once and used later for the URL-loaded
        // thumbnail.
        this.thumbnailSize = DimensionUtils.dpToPx(24f)
    }

    lateinit var item: Template
    var gridCol: String = ""
    var maxDimension: String? = null
    var clickListener: View.OnClickListener? = null
}

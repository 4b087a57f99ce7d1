/*
 * Holds the state of a category title row along with the binding to its inflated child views. Its
 * title, count, badge, hasMore, clickListener and loadMore are plain properties with no custom
 * setters. Assigning them changes nothing on screen until TitleItemModel.handlePostBind reads them
 * and updates the binding's views.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import layoutbinding.HomeTemplateTitleViewBinding
import ixvelio.app.remove.R

class TitleView constructor(
    context: Context,
    attributeSet: AttributeSet?,
) : ConstraintLayout(context, attributeSet) {

    val binding: HomeTemplateTitleViewBinding

    var title: String = ""

    var count: String = ""

    var badge: String? = null

    var hasMore: Boolean = false

    var clickListener: View.OnClickListener? = null

    var loadMore: (() -> Unit)? = null

    init {
        val inflate = LayoutInflater.from(context)
        // The layout is inflated into this ConstraintLayout. The iv_more, title and tv_badge
        // lookups must then all yield a view, or construction throws a NullPointerException naming
        // the missing id.
        inflate.inflate(R.layout.home_template_title_view, this)
        val moreView = com.bumptech.glide.d_2.o(R.id.iv_more, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_more))
        val titleText = com.bumptech.glide.d_2.o(R.id.title, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        val badgeView = com.bumptech.glide.d_2.o(R.id.tv_badge, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_badge))
        binding = HomeTemplateTitleViewBinding(this, moreView, titleText, badgeView, 21)

        title = ""
        count = ""
    }
}

package ixvelio.app.remove.melvovan.screen.home.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import holders.TemplateCategoryBinding
import ixvelio.app.remove.R

/**
 * One chip of the template category strip: the category's title, drawn dark while selected. The
 * setters only store the props; [TemplateCategoryItemModel] applies them to [binding] once all
 * are set.
 */
class TemplateCategoryItemView(context: Context) : FrameLayout(context) {

    @JvmField
    val binding: TemplateCategoryBinding = TemplateCategoryBinding.inflate(LayoutInflater.from(context), this)

    @JvmField
    var title: String? = null

    @JvmField
    var itemSelected: Boolean = false

    @JvmField
    var clickListener: View.OnClickListener? = null

    init {
        setBackgroundResource(R.drawable.w2tmpl_category_background)
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setItemSelected(itemSelected: Boolean) {
        this.itemSelected = itemSelected
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
    }
}

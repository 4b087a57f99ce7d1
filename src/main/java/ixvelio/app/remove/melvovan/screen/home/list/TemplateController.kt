package ixvelio.app.remove.melvovan.screen.home.list

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * The template grid: every template of the loaded categories, in category order. A tap reports
 * the template and its position; binding the last cell asks for the next page.
 */
class TemplateController : EpoxyController() {

    /** The cells shown, in order. */
    var items: List<TemplateItem> = emptyList()
        private set

    private var callback: ((Template?, Int) -> Unit)? = null

    private var loadMoreCallback: (() -> Unit)? = null

    fun setCallback(callback: (Template?, Int) -> Unit) {
        this.callback = callback
    }

    fun setLoadMoreCallback(loadMoreCallback: () -> Unit) {
        this.loadMoreCallback = loadMoreCallback
    }

    fun setItems(items: List<TemplateItem>) {
        this.items = items
        requestModelBuild()
    }

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            val model = TemplateListItemModel()
            // A template listed under two categories gets one cell under each.
            model.id("${item.category}/${item.template.id}")
            model.item = item.template
            model.assignedAttributes.set(0)
            model.gridCol = GRID_COL
            model.assignedAttributes.set(1)
            model.clickListener = View.OnClickListener { callback?.invoke(item.template, index) }
            if (index == items.lastIndex) {
                model.loadMore = loadMoreCallback
            }
            model.addTo(this)
        }
    }

    companion object {
        /** The grid shows two columns, so cells draw their two-column layout thumbnail. */
        const val GRID_COL = "2"
    }
}

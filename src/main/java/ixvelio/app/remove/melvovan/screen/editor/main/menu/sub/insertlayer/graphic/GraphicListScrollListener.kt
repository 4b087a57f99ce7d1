package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListFragment

/**
 * Scroll listeners that R8 merged into one class; kind picks the target. Kind 1: the template grid
 * of a TemplateListFragment was scrolled by the user: the category of the first visible template
 * becomes the selected one in the category strip, which scrolls to it.
 */
class GraphicListScrollListener(
    private val target: Any,
    private val kind: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            1 -> {
                val fragment = target as TemplateListFragment
                // While a category tap or the first selection scrolls the grid, the strip keeps
                // the category that was picked.
                if (!fragment.pendingScroll) return
                val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
                val first = layoutManager.findFirstVisibleItemPositions(null).filter { it >= 0 }.minOrNull() ?: return
                val categoryId = fragment.templateController.items.getOrNull(first)?.category ?: return
                val categories = fragment.categoryController.items
                val index = categories.indexOfFirst { it.id == categoryId }
                if (index < 0 || categories[index].id == fragment.categoryController.selectedItem?.id) return
                fragment.categoryController.setSelectedItem(categories[index])
                fragment.binding.rcvCategory.scrollToPosition(index)
            }
            else -> throw IllegalArgumentException("Unknown scroll listener kind $kind")
        }
    }
}

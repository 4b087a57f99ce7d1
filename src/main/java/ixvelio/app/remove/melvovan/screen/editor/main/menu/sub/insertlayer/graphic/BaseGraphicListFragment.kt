package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.editor.SubscriptionViewModel
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * A tab of the insert-layer sheet with a strip of categories [C] above a grid of items [S]. The
 * subclass gives the view model, both controllers and both lists; a tapped item goes to
 * [onItemSelected].
 */
abstract class BaseGraphicListFragment<C, S> : Fragment() {

    abstract val viewModel: SubscriptionViewModel

    abstract fun getCategoryController(): BaseListEpoxyController<C>

    abstract fun getListController(): BaseListEpoxyController<S>

    abstract fun getCategoryRecyclerView(): EpoxyRecyclerView

    abstract fun getListRecyclerView(): EpoxyRecyclerView

    /** An item of the grid was tapped. */
    abstract fun onItemSelected(item: S)

    /**
     * A category was tapped; it is already shown as the selected one. The grid scrolls back to its
     * top.
     */
    open fun onCategorySelected(item: C, position: Int) {
        getListRecyclerView().scrollToPosition(0)
    }

    /** Starts collecting the view model's state; called once the view is made. */
    open fun observeState() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categoryController = getCategoryController()
        categoryController.setCallback { item, position -> onCategorySelected(item, position) }
        getCategoryRecyclerView().setItemSpacingDp(8)
        getCategoryRecyclerView().setController(categoryController)

        val listController = getListController()
        listController.setCallback { item, _ -> onItemSelected(item) }
        // Three columns; each item spans totalSpanCount / spanCount of them.
        listController.spanCount = SPAN_COUNT
        getListRecyclerView().layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
            spanSizeLookup = listController.spanSizeLookup
        }
        getListRecyclerView().setItemSpacingDp(4)
        getListRecyclerView().setController(listController)
        observeState()
    }

    companion object {
        const val SPAN_COUNT = 3
    }
}

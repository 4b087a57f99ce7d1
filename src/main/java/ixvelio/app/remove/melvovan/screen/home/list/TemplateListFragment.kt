/*
 * Shows a category strip above a two-column staggered grid of templates, and returns the tapped
 * template to the calling activity. On creation, the optional categories argument seeds the shared
 * view model state before the first loadMore. When categories arrive, onCategoriesLoaded fills
 * both Epoxy controllers, and the grid receives every category's items flattened in category
 * order. A category tap, or the initial selection, moves the grid to that category's items; the
 * tap handler and scrollToCategory clear pendingScroll, and onCategoriesLoaded sets it again a
 * second later. Tapping a template stores it as the activity result under "selectedTemplate" and
 * finishes the activity.
 */
package ixvelio.app.remove.melvovan.screen.home.list

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import databinding.FragmentTemplateListBinding
import extensions.setOnClickDebounced
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.abs
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicListScrollListener
import templates.BaseTemplateFragment
import home.HomeViewModel
import tracking.ScreenEvent
import ui.setupWindowInsetsListener
import app.work.util.DimensionUtils
import app.editor.SubscriptionViewModel
import app.editor.ui.FragmentArgumentDelegate

open class TemplateListFragment : BaseTemplateFragment() {

    private var loadJob: Job? = null
    /**
     * Scoped to the hosting activity through Koin, and the same instance backs both overrides
     * below, once as a SubscriptionViewModel and once as a HomeViewModel.
     */
    private val viewModelLazy: Lazy<TemplateListViewModel> = activityViewModel()
    final override fun provideViewModel(): SubscriptionViewModel = viewModelLazy.value
    final override fun getViewModel(): HomeViewModel = viewModelLazy.value

    val screenEvent = ScreenEvent.TEMPLATE_LIST

    /**
     * Read once by onCategoriesLoaded and then set to null, so any later load falls back to the
     * first category.
     */
    private var selectedCategoryId: String? by FragmentArgumentDelegate("selectedCategory", null)
    /**
     * When present, it is copied into the view model state in onCreate before the first load.
     */
    private var categories: List<MelvoVanHomeTemplateCategory>? by FragmentArgumentDelegate("categories", null)

    final override fun closeScreen() {
        requireActivity().finish()
    }

    val categoryController: TemplateCategoryController by lazy { TemplateCategoryController() }
    val templateController: TemplateController by lazy { TemplateController() }

    lateinit var binding: FragmentTemplateListBinding

    final override fun setupViews() {
        super.setupViews()

        // A null item does nothing; otherwise the grid jumps to the first template of the tapped
        // category and loading is requested up to that category.
        categoryController.setCallback { item, _ ->
            if (item == null) return@setCallback

            // A category with no template items in the list yet is not scrolled to, but loading still runs.
            val itemIndex = templateController.items.indexOfFirst { t -> t.category == item.id }

            if (itemIndex >= 0) binding.rcvList.scrollToPosition(itemIndex)

            pendingScroll = false

            // This runs after the jump, so the jump can only reach items already in the grid.
            viewModelLazy.value.loadMoreUntilCategory(item)
        }

        binding.rcvCategory.setItemSpacingDp(8)
        binding.rcvCategory.setController(categoryController)

        // With VERTICAL orientation the two spans are the grid's columns, and GAP_HANDLING_NONE
        // keeps the layout manager from moving items to fill gaps between spans.
        val gridRowCount = 2
        val gridLayoutManager = StaggeredGridLayoutManager(gridRowCount, StaggeredGridLayoutManager.VERTICAL)
        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.rcvList.layoutManager = gridLayoutManager

        binding.rcvList.setItemSpacingDp(12)
        // Sets left 16 dp, right 4 dp and bottom 16 dp, and keeps the layout's own top padding.
        binding.rcvList.setPadding(DimensionUtils.dpToPx(16f), binding.rcvList.paddingTop, DimensionUtils.dpToPx(4f), DimensionUtils.dpToPx(16f))
        // The !! throws if the drawable resource cannot be loaded.
        binding.rcvList.addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.HORIZONTAL)
            .also { d -> d.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_12dp)!!) })


        templateController.setCallback { item, _ ->
            item?.let { onTemplateClicked(it, false, false) }
        }

        binding.rcvList.setController(templateController)
        binding.rcvList.addOnScrollListener(GraphicListScrollListener(this, 1))

        // The grid's load-more hook forwards to the view model's loadMore.
        templateController.setLoadMoreCallback { getViewModel().loadMore() }
    }

    /**
     * Cleared by category taps and by scrollToCategory, and set to true one second after
     * categories load.
     */
    internal var pendingScroll = false

    final override fun onCategoriesLoaded(categories: List<MelvoVanHomeTemplateCategory>) {
        categoryController.setItems(categories)

        // Each TemplateItem records its category id and section; null items count as empty and a
        // null section becomes an empty string. For example, category A with 3 items and B with 2
        // give 5 entries, with A's items first.
        templateController.setItems(categories.flatMap { c ->
            (c.items ?: emptyList()).map { g -> TemplateItem(c.id, c.section ?: "", g) }
        })

        // Without a stored id the first category is used; with no categories at all the method
        // stops here, selects nothing and starts no delayed work.
        val selectedCategoryId = selectedCategoryId ?: categories.firstOrNull()?.id ?: return
        this.selectedCategoryId = null


        // Runs on the lifecycle scope, so it is cancelled if the lifecycle ends during either
        // delay.
        lifecycleScope.launch {
            delay(20L)

            // When the chosen id is the first category's, the chain yields null and the elvis
            // branch only selects the first category, with no scroll. Any other id yields Unit, so
            // that branch is skipped.
            categories.firstOrNull()?.id.let { if (it == selectedCategoryId) null else selectedCategoryId }
                ?.let { id ->
                    categories.firstOrNull { c -> c.id == id }
                        ?.let { c ->
                            scrollToCategory(this@TemplateListFragment, c, categories.indexOfFirst { c1 -> c1.id == selectedCategoryId })
                            // The selection is updated after scrollToCategory, so that call
                            // measures its distance from the previously selected category.
                            categoryController.setSelectedItem(c)
                            binding.rcvCategory.scrollToPosition(categories.indexOfFirst { c1 -> c1.id == selectedCategoryId })
                        }
                    // An id that matches no category leaves the selection untouched
                    Unit
                }
                ?: apply {
                    categoryController.setSelectedItem(categories.firstOrNull())
                }

            // pendingScroll becomes true a second later even if a category tap cleared it in the
            // meantime.
            delay(1000L)
            pendingScroll = true
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // update replaces the whole state with the argument list rather than merging into it.
        categories?.let { value -> viewModelLazy.value.state.update { value } }

        viewModelLazy.value.loadMore()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_template_list, container, false)
        // id is set to each required view before its lookup, so if a lookup result is null the
        // exception names that view's resource.
        var id = R.id.ibBack
        val ibBack = com.bumptech.glide.d_2.o(R.id.ibBack, view) as ImageButton?
        if (ibBack != null) {
            id = R.id.rcv_category
            val rcvCategory = com.bumptech.glide.d_2.o(R.id.rcv_category, view) as EpoxyRecyclerView?
            if (rcvCategory != null) {
                id = R.id.rcvList
                val rcvList = com.bumptech.glide.d_2.o(R.id.rcvList, view) as EpoxyRecyclerView?
                if (rcvList != null) {
                    id = R.id.toolbar
                    val toolbar = com.bumptech.glide.d_2.o(R.id.toolbar, view) as Toolbar?
                    if (toolbar != null) {
                        val root = view as LinearLayout
                        binding = FragmentTemplateListBinding(root, ibBack, rcvCategory, rcvList, toolbar)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * isLongClick and isFavorite do not change the outcome; every click returns the template and
     * finishes the activity.
     */
    override fun onTemplateClicked(item: Template, isLongClick: Boolean, isFavorite: Boolean) {
        requireActivity().setResult(RESULT_OK, Intent().putExtras(bundleOf("selectedTemplate" to item)))

        closeScreen()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWindowInsetsListener()

        binding.ibBack.setOnClickDebounced { closeScreen() }

        // Logged on each view creation, so a recreated view logs again.
        screenEvent.log()
    }

    companion object {
        /**
         * Scrolls the grid to a point inside the category's run of items. With items at 10..19 and
         * 2 spans, (10+19)/2 = 14 minus 2 gives 12. It returns without scrolling when the category
         * has no items or the result is negative; for example, items 0..2 give 1 - 2 = -1.
         */
        @JvmStatic
        fun scrollToCategory(fragment: TemplateListFragment, category: MelvoVanHomeTemplateCategory, categoryIndex: Int) {
            fragment.pendingScroll = false

            // Index of the currently selected category, or 0 when none is selected or it is not
            // among the controller's items.
            val selectedCategoryIndex = fragment.categoryController.selectedItem?.let { fragment.categoryController.items.indexOf(it).coerceAtLeast(0) } ?: 0

            val layoutManager = (fragment.binding.rcvList.layoutManager as StaggeredGridLayoutManager)

            val spanCount = layoutManager.spanCount

            val itemsLast = fragment.templateController.items
                .indexOfLast { t -> t.category == category.id }
                .takeIf { it >= 0 } ?: return

            val itemsFirst = fragment.templateController.items
                .indexOfFirst { t -> t.category == category.id }
                .takeIf { it >= 0 } ?: return


            val position = (itemsFirst + itemsLast).let { it / 2 }
                .minus(spanCount)
                .takeIf { it >= 0 } ?: return

            // Neighbouring categories animate and farther ones jump: from index 0 to 1 scrolls
            // smoothly, from 0 to 3 moves at once.
            if (abs(categoryIndex - selectedCategoryIndex) <= 1) {
                fragment.binding.rcvList.smoothScrollToPosition(position)
            } else {
                fragment.binding.rcvList.scrollToPosition(position)
            }
        }
    }
}

/*
 * A compound view with a row of category tabs, a "none" button and a horizontal Epoxy list of LUT
 * filters. setFilterTabs loads the filters once and builds one tab for each distinct category. It
 * then attaches the tab listener and the scroll listener. Scrolling the list selects the tab of
 * the middle visible filter through syncCategoryWithScroll. This happens only while
 * scrollSyncEnabled is true. setSelectedFilter clears that flag during its own smooth scroll and
 * sets it again when the scroll stops.
 */
package ixvelio.app.remove.screen.editor.filter.lut

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import ixvelio.app.remove.databinding.EditorPreviewFilterMenuViewBinding
import app.template.category.DispatchLambda
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.d_2
import androidx.recyclerview.widget.LinearSmoothScroller
import com.google.android.material.tabs.TabLayout
import filtermenu.LutFilterMenuCallbacks
import filtermenu.NoneFilterClickListener
import filtermenu.ScrollSyncListener
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.LUTItem
import tabs.CategoryTabSelectedListener

class LutFilterMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs){

    val binding: EditorPreviewFilterMenuViewBinding
    private val controller: LutFilterMenuEpoxyController

    var filterItems: List<LUTItem>
    var categories: List<String>

    var scrollSyncEnabled: Boolean
    var tabSyncEnabled: Boolean

    var callbacks: LutFilterMenuCallbacks? = null
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_preview_filter_menu_view, this)
        // If any of the four views is missing from the inflated layout, a NullPointerException is
        // thrown that names the missing resource id.
        val categoryTab = d_2.o(R.id.category_tab, this) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.category_tab))
        val noneButton = d_2.o(R.id.none_button, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.none_button))
        val noneButtonDivider = d_2.o(R.id.none_button_divider, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.none_button_divider))
        val rvFilter = d_2.o(R.id.rv_filter, this) as EpoxyRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_filter))

        binding = EditorPreviewFilterMenuViewBinding(this, categoryTab, noneButton, noneButtonDivider, rvFilter)
        controller = LutFilterMenuEpoxyController()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        filterItems = emptyList()
        categories = emptyList()
        scrollSyncEnabled = true
        tabSyncEnabled = true

        noneButton.setOnClickListener(NoneFilterClickListener(this, 0))
        controller.callback = DispatchLambda(this, 23)

        rvFilter.layoutManager = layoutManager
        rvFilter.setController(controller)
    }

    fun setCallbacks(callbacks: LutFilterMenuCallbacks?) {
        this.callbacks = callbacks
    }

    fun setFilterTabs(filterTabs: List<LUTItem>) {
        // Applies only the first non-empty list; later calls are ignored while filterItems is
        // non-empty, and an empty list changes nothing.
        if (filterItems.isEmpty() && filterTabs.isNotEmpty()) {
            // (A removeCallbacks of a new, never-posted tab runnable stood here; it removed nothing.)
            // Scroll listeners are cleared before ScrollSyncListener is attached below.
            binding.rvFilter.clearOnScrollListeners()

            filterItems = filterTabs
            // distinct keeps first-seen order; items in categories A, A, B, A give the tabs A and
            // B.
            categories = filterTabs.map { it.category }.distinct()

            binding.categoryTab.apply {
                removeAllTabs()
                categories.forEach { categoryName ->
                    addTab(newTab().apply { setText(categoryName) })
                }
                selectTab(getTabAt(0), true)
            }
            controller.items = filterTabs
            // The tab listener is attached only after the first tab is selected, so that initial
            // selection does not reach it.
            binding.categoryTab.addOnTabSelectedListener(CategoryTabSelectedListener(this, 10))
            binding.rvFilter.setOnScrollChangeListener(ScrollSyncListener(this))
        }
    }

    fun setSelectedFilter(filter: LUTItem?) {
        controller.selectedItem = filter

        // The "none" button shows as selected exactly when no filter is chosen.
        binding.noneButton.isSelected = filter == null

        // If the filter is null or not in the list, indexOf returns -1, so nothing scrolls and
        // scrollSyncEnabled keeps its value.
        val position = filterItems.indexOf(filter)
        if (position >= 0) {
            // Disabled before the scroll starts, so scroll events caused by the selection itself
            // cannot change the category tab.
            scrollSyncEnabled = false

            val firstVisible = (binding.rvFilter.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
            val lastVisible = (binding.rvFilter.layoutManager as LinearLayoutManager)
                .findLastVisibleItemPosition()

            // Example: with positions 3 to 8 visible, position 12 starts a smooth scroll, while
            // position 5 only re-enables scroll sync.
            if (position !in firstVisible..lastVisible) {
                val smoothScroller = object : LinearSmoothScroller(binding.rvFilter.context) {
                    override fun onStop() {
                        super.onStop()
                        // Scroll sync is turned back on only when this smooth scroll finishes or
                        // is stopped.
                        scrollSyncEnabled = true
                    }
                }
                smoothScroller.targetPosition = position
                binding.rvFilter.layoutManager?.startSmoothScroll(smoothScroller)
                scrollSyncEnabled = false
            } else {
                scrollSyncEnabled = true
            }
        }
    }

    private fun setSelectedCategory(category: String) {
        val tabPosition = categories.indexOf(category)
        with(binding.categoryTab) {
            selectTab(getTabAt(tabPosition), true)
            setScrollPosition(tabPosition, 0f, true, true)
        }
    }

    companion object {
        // selects the category of the filter in the middle of the visible range
        @JvmStatic
        fun syncCategoryWithScroll(view: LutFilterMenuView) {
            if (view.scrollSyncEnabled) {
                val layoutManager = view.binding.rvFilter.layoutManager as LinearLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                // Integer average of the visible range; with positions 4 to 9 visible, the middle
                // is 6.
                val middle = (layoutManager.findLastVisibleItemPosition() + firstVisible) / 2
                val item = view.filterItems[middle]
                // tabSyncEnabled is false only while the tab is being selected from the scroll
                // position.
                view.tabSyncEnabled = false
                view.setSelectedCategory(item.category)
                view.tabSyncEnabled = true
            }
        }
    }
}

/*
 * Shows a horizontal template picker under a category tab strip, and forwards the revert, more and
 * retry actions to TemplateMenuCallbacks. setTemplateCategories flattens all categories into one
 * list for the TemplateEpoxyController and records in categoryPositions the flat index where each
 * category begins. That map ties the two widgets together: scrolling the list moves the tab
 * indicator to the category of the first visible item, and selecting a tab scrolls the list to its
 * category's start. Every listener reads callbacks at event time, so callbacks may be assigned
 * after construction.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.d_2
import com.google.android.material.tabs.TabLayout
import menubinding.EditorServiceItemBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem

public class TemplateMenuView @JvmOverloads public constructor(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
  private val binding: EditorServiceItemBinding

  private val controller: TemplateEpoxyController = TemplateEpoxyController()

  private val layoutManager: LinearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

  /**
   * Maps a tab index to the flat list index of that category's first template;
   * setTemplateCategories only overwrites keys and never clears them.
   */
  private val categoryPositions: MutableMap<Int, Int> = HashMap()

  private var selectedIndex: Int = 0

  private var pendingIndex: Int = 0

  /**
   * When false, tab selection smooth-scrolls; when true, it jumps and records selectedIndex.
   */
  private var expanded: Boolean = false

  private var categoryCount: Int = 0

  public var callbacks: TemplateMenuCallbacks? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.editor_preview_template_menu_view, this)
    val categoryTab = d_2.o(R.id.category_tab, this) as TabLayout?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.category_tab))
    val loading = d_2.o(R.id.loading, this) as TemplateMenuLoadingView?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loading))
    val moreButton = d_2.o(R.id.more_button, this) as LinearLayout?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.more_button))
    val moreButtonDivider = d_2.o(R.id.more_button_divider, this)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.more_button_divider))
    val revertButton = d_2.o(R.id.revert_button, this) as AppCompatTextView?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.revert_button))
    val revertButtonDivider = d_2.o(R.id.revert_button_divider, this)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.revert_button_divider))
    val rvTemplate = d_2.o(R.id.rv_template, this) as EpoxyRecyclerView?
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_template))
    val viewBinding = EditorServiceItemBinding(0)
    viewBinding.categoryTab = categoryTab
    viewBinding.loading = loading
    viewBinding.moreButtonDivider = moreButtonDivider
    viewBinding.revertButton = revertButton
    viewBinding.revertButtonDivider = revertButtonDivider
    viewBinding.rvTemplate = rvTemplate
    binding = viewBinding
    revertButton.setOnClickListener { callbacks?.onRevertButtonClick() }
    moreButton.setOnClickListener { callbacks?.onMoreButtonClick() }
    loading.setCallbacks { callbacks?.onRetryLoadTemplateMenu() }
    controller.callback = { item, position -> callbacks?.onTemplateClick(item, position) }
    rvTemplate.setLayoutManager(layoutManager)
    rvTemplate.setItemSpacingDp(6)
    rvTemplate.setController(controller)
  }

  public fun setRevertButtonEnabled(isEnabled: Boolean): Unit {
    (binding.revertButton as AppCompatTextView).isEnabled = isEnabled
  }

  public fun setSelectedTemplate(template: Template?): Unit {
    // Selection compares only the template id, so the wrapper gets an empty category and section;
    // null clears the selection.
    controller.selectedItem = template?.let { TemplateItem("", "", template) }
  }

  public fun setTemplateCategories(categories: List<MelvoVanHomeTemplateCategory>): Unit {
    (binding.categoryTab as TabLayout).removeCallbacks {}
    val rvTemplate = binding.rvTemplate as EpoxyRecyclerView
    // Dropping old scroll listeners first keeps repeated calls from stacking them.
    rvTemplate.clearOnScrollListeners()
    val categoryTab = binding.categoryTab as TabLayout
    categoryTab.removeAllTabs()
    categories.map { category -> category.titleName }.forEach { categoryName ->
      val tab = categoryTab.newTab()
      tab.setText(categoryName)
      // Tapping a tab resets expanded, the flag onTabSelected uses to choose between smooth
      // scrolling and jumping.
      tab.view.setOnClickListener { expanded = false }
      categoryTab.addTab(tab)
    }

    // Remember where each category's templates start in the flat list.
    val templateItems: MutableList<TemplateItem> = mutableListOf()
    categories.forEachIndexed { categoryIndex, category ->
      categoryPositions[categoryIndex] = templateItems.size
      val items = category.items.orEmpty().map { TemplateItem(category.id, category.section.orEmpty(), it) }
      templateItems.addAll(items)
    }

    controller.items = templateItems
    rvTemplate.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The tab indicator follows the category of the first visible template. It is only
        // moved, not selected, so no tab listener scrolls the list again.
        val first = layoutManager.findFirstVisibleItemPosition()
        // Picks the category with the largest start at or before first. With starts 0, 3, 3 and
        // first 4, tabs 1 and 2 tie and maxByOrNull keeps the earlier one in map order. If none
        // qualifies, the indicator is left alone.
        val index = categoryPositions.entries.filter { it.value <= first }.maxByOrNull { it.value }?.key ?: return
        categoryTab.setScrollPosition(index, 0f, true)
      }
    })
    categoryTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      public override fun onTabUnselected(tab: TabLayout.Tab): Unit {
      }

      public override fun onTabReselected(tab: TabLayout.Tab): Unit {
      }

      // Example: with starts 0, 3, 3, tab 1 scrolls to flat index 3. The expanded path instead
      // puts that index at the left edge with zero offset and stores the tab index.
      public override fun onTabSelected(tab: TabLayout.Tab) {
        if (!expanded) {
          rvTemplate.smoothScrollToPosition(categoryPositions[tab.position] ?: 0)
        } else {
          layoutManager.scrollToPositionWithOffset(categoryPositions[tab.position] ?: 0, 0)
          selectedIndex = tab.position
        }
      }
    })
  }
}

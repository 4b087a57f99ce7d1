package tabs

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView

/**
 * Category tab selection of the LUT filter menu (kind 10): scrolls the filter list so the first
 * filter of the picked category comes first. Selections made while the list itself moves the tab
 * (tabSyncEnabled off) scroll nothing.
 */
class CategoryTabSelectedListener(
    private val menuView: LutFilterMenuView,
    private val kind: Int,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (kind != 10 || !menuView.tabSyncEnabled) return
        val category = menuView.categories.getOrNull(tab.position) ?: return
        val position = menuView.filterItems.indexOfFirst { it.category == category }
        if (position < 0) return
        val layoutManager = menuView.binding.rvFilter.layoutManager as LinearLayoutManager
        menuView.scrollSyncEnabled = false
        layoutManager.scrollToPositionWithOffset(position, 0)
        menuView.scrollSyncEnabled = true
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
}

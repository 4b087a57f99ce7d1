/*
 * Supplies one new fragment per tab to the sheet's ViewPager2, so page order follows the tab list
 * given in the constructor. The sheet passes its getTabs() list, which keeps the pager and the tab
 * bar aligned, and the page count equals that list's size.
 */
package editor.insertlayer.sheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.editor.collection.CollectionFragment

import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab

class TabPagerAdapter(
    activity: FragmentActivity,
    val tabs: List<InsertLayerTab>
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        // Exhaustive over the four tab kinds; an out-of-range position throws from the list
        // lookup.
        return when(tabs[position]) {
            InsertLayerTab.GALLERY -> GalleryFragment()
            InsertLayerTab.COLLECTION -> CollectionFragment()
            InsertLayerTab.GRAPHIC -> GraphicFragment()
            InsertLayerTab.STOCK -> StockFragment()
        }
    }

    override fun getItemCount() = tabs.size
}

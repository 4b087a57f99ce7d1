/*
 * Sticker picker panel: a tab strip driven by StickerTabEpoxyController above a ViewPager2 of
 * sticker pages. Tab data is applied once through tabData, which fills the tab strip, builds the
 * pager adapter and seeds the recent list from the recent tab. A sticker tap goes from the pager
 * adapter callback to the StickerListener and then into addRecentSticker. That method reorders the
 * recentStickers list and pushes it into the adapter's recent holder. Swiping between pages
 * updates the selected tab in the strip.
 */
package ixvelio.app.remove.screen.editor.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.d_2
import app.tasks.orFalse
import kotlin.math.min
import ixvelio.app.remove.databinding.ViewEditorStickersMenuBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItemEpoxyController
import ixvelio.app.remove.screen.editor.stickers.pager.StickerPagerAdapter

class StickerMenuView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val binding: ViewEditorStickersMenuBinding

    // Only the first data set is applied; later calls are ignored.
    var tabData: StickerTabs? = null
        set(value) {
            if (field != null) return
            field = value
            // Clamps the starting page to the last tab. With one tab the index 1 becomes 0; with
            // five tabs it stays 1.
            selectedTabIndex = min(selectedTabIndex, tabs.size - 1)
            tabController.items = tabs
            tabController.selectedItem = tabs[selectedTabIndex]
            // The view must be created with a FragmentActivity context because the pager adapter
            // is constructed from it; any other context makes this cast throw.
            val activity = context as FragmentActivity
            val pagerAdapter = StickerPagerAdapter(activity, tabs) { sticker: StickerItem ->
                stickerListener?.onStickerClick(sticker)
                addRecentSticker(sticker)
            }
            // Kept so addRecentSticker can reach recentItemsHolder. That method only runs from
            // this adapter's callback, so the lateinit field is already set by then.
            adapter = pagerAdapter
            (binding.stickerViewpager as ViewPager2).adapter = pagerAdapter
            // When the view is laid out and has no pending layout, the page is set at once;
            // otherwise the jump waits for the next layout change.
            if (isLaidOut && !isLayoutRequested) {
                (binding.stickerViewpager as ViewPager2).setCurrentItem(selectedTabIndex, false)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first so the jump happens only once, not on
                        // every later layout.
                        view.removeOnLayoutChangeListener(this)
                        (binding.stickerViewpager as ViewPager2).setCurrentItem(selectedTabIndex, false)
                    }
                })
            }
            // Seeds the recent list from the recent tab's stickers; the tab is matched by data
            // class equality.
            tabs.firstOrNull { it == AlbumSelectionListener.recentTab }?.let {
                recentStickers.addAll(it.stickers)
            }
        }
    private var stickerListener: StickerListener? = null
    private lateinit var adapter: StickerPagerAdapter
    private val tabController by lazy { StickerTabEpoxyController() }
    private val tabs: List<StickerTab>
        get() = tabData?.tabs ?: emptyList()
    /**
     * Starting page index, clamped when tab data arrives.
     */
    private var selectedTabIndex = 1
    /**
     * Cap on the length of recentStickers, enforced in addRecentSticker.
     */
    private val maxRecentStickers = 20
    private val recentStickers = ArrayList<StickerItem>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_editor_stickers_menu, this)
        // missingId follows each d_2.o call in turn, so the exception names the first view that
        // came back null.
        var missingId = R.id.divider
        val divider: View? = d_2.o(R.id.divider, this)
        var tabList: EpoxyRecyclerView? = null
        var stickerPager: ViewPager2? = null
        if (divider != null) {
            missingId = R.id.rv_tab
            tabList = d_2.o(R.id.rv_tab, this) as EpoxyRecyclerView?
            if (tabList != null) {
                missingId = R.id.sticker_viewpager
                stickerPager = d_2.o(R.id.sticker_viewpager, this) as ViewPager2?
            }
        }
        if (divider == null || tabList == null || stickerPager == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding = ViewEditorStickersMenuBinding(this, divider, tabList, stickerPager)
        tabList.setController(tabController)
        tabList.setItemSpacingDp(8)
        // Keeps the tab strip in step when the user swipes. getOrNull ignores positions with no
        // matching tab, such as any position while tabs is still empty.
        stickerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val tab = tabs.getOrNull(position) ?: return
                // Skips the assignment when the page's tab is already the selected one.
                if (tab == currentTab) return
                tabController.selectedItem = tab
            }
        })
    }

    private val currentTab: StickerTab?
        get() = tabController.selectedItem

    // Moves the sticker to the front of the recent list, unless the recent tab itself is shown.
    private fun addRecentSticker(sticker: StickerItem) {
        // With 20 entries and a new sticker, the oldest is dropped. A sticker already in the list
        // is removed first, so the size falls to 19, nothing else is dropped, and the sticker
        // reappears at the front.
        if (!(currentTab?.equals(AlbumSelectionListener.recentTab)).orFalse()) {
            recentStickers.remove(sticker)
            if (recentStickers.size >= maxRecentStickers) {
                recentStickers.remove(recentStickers.last())
            }
            recentStickers.add(0, sticker)
            // The recent holder and its StickerItemEpoxyController both receive the same list
            // instance.
            val itemsHolder = adapter.recentItemsHolder
            itemsHolder.items = recentStickers
            (itemsHolder.lazyController.value as StickerItemEpoxyController).items = recentStickers
        }
    }

    fun setStickerListener(listener: StickerListener) {
        stickerListener = listener
    }
}

package ixvelio.app.remove.screen.editor.stickers.pager

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.screen.editor.stickers.AlbumSelectionListener
import ixvelio.app.remove.screen.editor.stickers.StickerTab

/**
 * The pages of the sticker menu's pager, one per tab: a grid of the tab's stickers, four to a row.
 * A tap reports the sticker to [onItemClick]. The recent tab's page is kept in [recentItemsHolder]
 * so the menu can replace its stickers.
 */
class StickerPagerAdapter(
    private val activity: FragmentActivity,
    private val tabs: List<StickerTab>,
    var onItemClick: ((StickerItem) -> Unit)?,
) : RecyclerView.Adapter<StickerPagerAdapter.PageViewHolder>() {

    /** The stickers of one page and the controller that lists them. */
    inner class PageItems(var items: List<StickerItem>) {
        val lazyController: Lazy<StickerItemEpoxyController> = lazy {
            StickerItemEpoxyController { sticker -> onItemClick?.invoke(sticker) }.also { it.items = items }
        }
    }

    private val pages: List<PageItems> = tabs.map { PageItems(it.stickers) }

    /** The page of the recent tab (an unattached empty page when there is no recent tab). */
    val recentItemsHolder: PageItems =
        tabs.indexOf(AlbumSelectionListener.recentTab).let { if (it >= 0) pages[it] else PageItems(emptyList()) }

    override fun getItemCount(): Int = tabs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val list = EpoxyRecyclerView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = GridLayoutManager(activity, 4)
        }
        return PageViewHolder(list)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        val controller = page.lazyController.value
        controller.items = page.items
        holder.list.setController(controller)
    }

    class PageViewHolder(val list: EpoxyRecyclerView) : RecyclerView.ViewHolder(list)
}

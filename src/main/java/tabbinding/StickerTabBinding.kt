package tabbinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of one sticker tab (layout editor_sticker_tab_item_view): the tab's icon and the
 * indicator shown under the selected tab. Kind tells which layout built it; 0 is the sticker tab.
 */
class StickerTabBinding(
    private val root: View,
    @JvmField val imageView: View,
    @JvmField val indicator: View,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = root
}

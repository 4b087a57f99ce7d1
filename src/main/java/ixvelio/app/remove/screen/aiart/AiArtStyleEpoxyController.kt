/*
 * Builds one list item per anime style, keyed by styleId, so Epoxy diffs items by that id. An item
 * is marked selected only when its id equals selectedStyle; a null selectedStyle marks none.
 */
package ixvelio.app.remove.screen.aiart

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.screen.editor.stickers.ModelRebuildProperty as ObservableDelegate

class AiArtStyleEpoxyController : EpoxyController() {

    var styles: List<AnimeEffect> by ObservableDelegate(this)
    var selectedStyle: String? by ObservableDelegate(this, 1)
    var callbacks: Callbacks? by ObservableDelegate(this, 2)

    override fun buildModels() {
        styles.forEach { style ->
            AiArtStyleItemViewModel().apply {
                id(style.styleId)
                style(style)
                itemSelected(selectedStyle == style.styleId)
                // callbacks is read at click time, so a callback assigned later still applies and
                // a null one ignores the tap.
                clickListener(View.OnClickListener { callbacks?.onStyleClick(style) })
            }.let { add(it) }
        }
    }

    interface Callbacks {
        fun onStyleClick(style: AnimeEffect)
    }
}

/*
 * Builds one tile per graphic shape in the inherited list, flagged when the shape requires pro,
 * with a click that passes the shape and its index to the inherited callback.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection

import extensions.orFalse
import app.editor.collection.CollectionItemViewModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class CollectionEpoxyController : BaseListEpoxyController<ImageGraphicShape>() {

    override fun buildModels() {
        // Each tile takes totalSpanCount / spanCount spans, using integer division: with 12 total
        // spans and a spanCount of 4, every tile gets 3 spans, so four tiles fit in a row.
        items.forEachIndexed { index, item ->
            add(
                CollectionItemViewModel()
                    .id(item.toString())
                    .url(item.thumbnailPath)
                    .requirePro(item.requiredPro.orFalse())
                    .clickListener { _, _, _, _ ->
                        callback?.invoke(item, index)
                    }
                    .spanSizeOverride { totalSpanCount, _, _ ->
                        totalSpanCount / spanCount
                    }
            )
        }
    }
}

package ixvelio.app.remove.screen.editor.stickers.pager

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener

/** One page of stickers: a model per sticker, reporting the tapped sticker to [onItemClick]. */
class StickerItemEpoxyController(
    private val onItemClick: (StickerItem) -> Unit,
) : EpoxyController() {
    var items: List<StickerItem> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        items.forEach { sticker ->
            val model = StickerItemModel()
            model.id(sticker.url)
            // Bit 0 marks the required item as set.
            model.assignedFlags.set(0)
            model.item = sticker
            model.clickListener = WrappedEpoxyModelClickListener(
                OnModelClickListener<StickerItemModel, Any> { clicked, _, _, _ -> onItemClick(clicked.item) },
            )
            add(model)
        }
    }
}

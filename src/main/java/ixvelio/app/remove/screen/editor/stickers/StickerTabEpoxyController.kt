package ixvelio.app.remove.screen.editor.stickers

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener

class StickerTabEpoxyController : EpoxyController() {
    var items: List<StickerTab> by ModelRebuildProperty(this)
    var callbacks: ((StickerTab, Int) -> Unit)? by ModelRebuildProperty(this, 1)
    var selectedItem: StickerTab? by ModelRebuildProperty(this, 2)

    override fun buildModels() {
        for (item in items) {
            val model = StickerTabItemViewModel()
            model.id(item.toString())
            // Flag 0 marks the item as set; the model throws when added to the controller without
            // it.
            model.requiredFlags.set(0)
            // The generated setters' mutation check (onMutation) is protected in Epoxy; a model
            // built here is not yet added, so the fields are set directly.
            model.item = item
            val selected = selectedItem == item
            model.itemSelected = selected
            // A click stores the tab as selected before the callbacks get the tab and its
            // position.
            val listener = WrappedEpoxyModelClickListener(OnModelClickListener<StickerTabItemViewModel, StickerTabItemView> { _, _, _, position ->
                selectedItem = item
                callbacks?.invoke(item, position)
            })
            model.clickListener = listener
            add(model)
        }
    }
}

/*
 * Builds one category row per item in the inherited list and marks the row equal to selectedItem
 * as selected. A click on any other row reports the item and its index through the inherited
 * callback, then records that item as selected.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection

import graphicmodels.CategoryItemViewModel_
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class CollectionCategoryEpoxyController : BaseListEpoxyController<ImageGraphicCategory>() {

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            add(
                CategoryItemViewModel_()
                    .id(item.id)
                    .title(item.title.orEmpty())
                    .url(item.thumbnailPath)
                    .itemSelected(selectedItem == item)
                    .clickListener { _, _, _, _ ->
                        handleClickListener(item, index)
                    }
            )
        }
    }
    private fun handleClickListener(item: ImageGraphicCategory, index: Int) {
        // A click on the row that is already selected returns here, so the callback fires only
        // when the selection changes.
        if (selectedItem == item) return

        callback?.invoke(item,index)
        selectedItem = item
    }
}

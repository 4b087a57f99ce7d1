/*
 * Turns the controller's list of LUT items into Epoxy models, with one divider model for each
 * divider item and one filter model for each other item. Each filter model is marked as selected
 * when its item equals selectedItem. Its click handler updates selectedItem unless a premium check
 * blocks it, and then reports the item and its index to callback.
 */
package ixvelio.app.remove.screen.editor.filter.lut

import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import filtermenu.FilterDividerModel
import filtermenu.FilterItemHolder
import filtermenu.FilterItemModel
import app.tasks.BooleanUtils
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.network.model.LUTItemFactory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class LutFilterMenuEpoxyController : BaseListEpoxyController<LUTItem>() {

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            if (LUTItemFactory.isDividerItem(item)) {
                filterDividerView()
            } else {
                filterView(item,index)
            }
        }
    }

    /**
     * The id uses the number of models already added, so each divider gets a distinct id; a
     * divider added after two models gets "divider2".
     */
    private fun filterDividerView(): Unit {
        add(
            FilterDividerModel()
                .id("divider$modelCountBuiltSoFar")
        )
    }

    private fun filterView(item: LUTItem,index: Int): Unit {
        // Selection is decided by equality with selectedItem; a null selection marks no filter.
        val selected = item == selectedItem

        val model = FilterItemModel()
        // The item id is the model id, so two filters with the same id in one list would clash.
        model.id(item.id)
        // Epoxy's setters call onMutation (protected) before each assignment; this model is not
        // added yet, so the fields are set directly.
        model.name = item.name
        model.thumbnailUrl = item.thumbnailUrl
        model.premium = item.premium
        model.canAdjust = item.canAdjust()
        model.selected = selected

        val clickListener = WrappedEpoxyModelClickListener(OnModelClickListener<FilterItemModel, FilterItemHolder> { _, _, _, _ ->
            // premium filters can only be selected by premium users
            if (!item.premium || BooleanUtils.isPremiumUser()) {
                selectedItem = item
            }
            // The callback runs on every click, including premium clicks that left selectedItem
            // unchanged.
            callback?.invoke(item, index)
        })
        model.clickListener = clickListener
        add(model)
    }
}

package ixvelio.app.remove.melvovan.screen.home.list

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

/**
 * The strip of template categories above the grid, one chip per category with the selected one
 * drawn selected. A tap selects the chip and reports the category and its position.
 */
class TemplateCategoryController : EpoxyController() {

    /** The categories shown, in order. */
    var items: List<MelvoVanHomeTemplateCategory> = emptyList()
        private set

    /** The selected category, or null when none is. */
    var selectedItem: MelvoVanHomeTemplateCategory? = null
        private set

    private var callback: ((MelvoVanHomeTemplateCategory?, Int) -> Unit)? = null

    fun setCallback(callback: (MelvoVanHomeTemplateCategory?, Int) -> Unit) {
        this.callback = callback
    }

    fun setItems(items: List<MelvoVanHomeTemplateCategory>) {
        this.items = items
        requestModelBuild()
    }

    fun setSelectedItem(item: MelvoVanHomeTemplateCategory?) {
        selectedItem = item
        requestModelBuild()
    }

    override fun buildModels() {
        items.forEachIndexed { index, category ->
            val model = TemplateCategoryItemModel()
            model.id(category.id)
            model.title = category.titleName.orEmpty()
            model.assignedAttributes.set(0)
            model.itemSelected = category.id == selectedItem?.id
            model.assignedAttributes.set(1)
            model.clickListener = View.OnClickListener {
                setSelectedItem(category)
                callback?.invoke(category, index)
            }
            model.assignedAttributes.set(2)
            model.addTo(this)
        }
    }
}

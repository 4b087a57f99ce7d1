package ixvelio.app.remove.melvovan.screen.editor.resize

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.template.Template
import kotlin.properties.ReadWriteProperty

/**
 * The canvas sizes offered by the resize screen and the background generation's resize sheet, in
 * a horizontal list. Setting the items or the selection rebuilds the list; a tap selects the size
 * and hands it to the callback.
 */
class ResizeController : EpoxyController() {

    @Suppress("UNCHECKED_CAST")
    var items: List<Template> by (ResizeModelBuildProperty(this) as ReadWriteProperty<Any?, List<Template>>)

    /** The size shown as chosen; matched to the items by id. */
    @Suppress("UNCHECKED_CAST")
    var selectedTemplate: Template? by (ResizeModelBuildProperty(this, 1) as ReadWriteProperty<Any?, Template?>)

    private var callback: ((Template) -> Unit)? = null

    fun setCallback(callback: (Template) -> Unit) {
        this.callback = callback
    }

    override fun buildModels() {
        items.forEach { item ->
            val model = ResizeAspectItemModel()
            model.id(item.id)
            model.item = item
            model.assignedFields.set(0)
            // Four and a half sizes across the screen, so the next one peeks in and shows the list
            // scrolls.
            model.gridCol = GRID_COLUMNS
            model.assignedFields.set(1)
            // Every item gets a square frame, so sizes of any ratio line up in the row.
            model.maxDimension = "1:1"
            model.assignedFields.set(2)
            model.itemSelected = item.id == selectedTemplate?.id
            model.assignedFields.set(3)
            model.clickListener = View.OnClickListener {
                selectedTemplate = item
                callback?.invoke(item)
            }
            model.assignedFields.set(4)
            model.addTo(this)
        }
    }

    companion object {
        private const val GRID_COLUMNS = "4.5"
    }
}

package ixvelio.app.remove.melvovan.screen.home.category

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListItemModel
import ixvelio.app.remove.melvovan.screen.home.view.NormalTemplateModel

/**
 * The templates of one category in full, two to a row. A background category shows each
 * template's own thumbnail; any other draws each template with its layers (the user's cut-out
 * among them). A tap reports the template and its position.
 */
class TemplateCategoryItemController(private val isBackgroundCategory: Boolean) : EpoxyController() {

    /** The templates shown, in order; setting them rebuilds the grid. */
    var items: List<Template> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    private var callback: ((Template?, Int) -> Unit)? = null

    fun setCallback(callback: (Template?, Int) -> Unit) {
        this.callback = callback
    }

    override fun buildModels() {
        items.forEachIndexed { index, template ->
            val click = View.OnClickListener { callback?.invoke(template, index) }
            if (isBackgroundCategory) {
                val model = TemplateListItemModel()
                model.id(template.id)
                model.item = template
                model.assignedAttributes.set(0)
                model.gridCol = GRID_COL
                model.assignedAttributes.set(1)
                model.clickListener = click
                model.addTo(this)
            } else {
                NormalTemplateModel().id(template.id).template(template).gridCol(GRID_COL).onClick(click).addTo(this)
            }
        }
    }

    companion object {
        /** Two columns. */
        const val GRID_COL = "2"
    }
}

/*
 * Turns the template list into one Epoxy model per template, marking the selected one and passing
 * the current shape direction to each. Any change to the four observable properties schedules a
 * rebuild. A row click reaches the activity's view model through the owning layout menu's
 * callbacks.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout

import android.view.View
import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates
import minebex.MineBexListener as MineBexMenuCallbacks
import ixvelio.app.remove.melvovan.data.template.Template

class MineBexLayoutEpoxyController :
    EpoxyController() {

    interface Callbacks

    var templates: List<Template> by Delegates.observable<List<Template>>(
        emptyList()
    ) { _, _, _ -> requestModelBuild() }
    var selectedTemplate: Template? by Delegates.observable<Template?>(null) { _, _, _ -> requestModelBuild() }
    var direction: ShapeDirection by Delegates.observable(ShapeDirection.SQUARE) { _, _, _ -> requestModelBuild() }
    var callbacks: Callbacks? by Delegates.observable<Callbacks?>(null) { _, _, _ -> requestModelBuild() }

    override fun buildModels() {
        templates.forEach { template ->
            val model = CollageLayoutItemModel()
            model.id(template.id)
            model.template(template)
            model.direction(direction)
            // Selection is by equality, so a null selectedTemplate marks no row.
            model.itemSelected(template == selectedTemplate)
            model.clickListener(View.OnClickListener {
                val layoutCallbacks = callbacks ?: return@OnClickListener
                // Callbacks must be a LayoutCallback, and a click does nothing while either
                // callbacks value is null.
                val menuCallbacks = (layoutCallbacks as LayoutCallback).owner.callbacks ?: return@OnClickListener
                (menuCallbacks as MineBexMenuCallbacks).activity.viewModel.selectTemplate(template)
            })
            add(model)
        }
    }
}

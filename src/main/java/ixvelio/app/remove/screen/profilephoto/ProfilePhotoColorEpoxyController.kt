/*
 * Builds one selectable color swatch per string in colors; every assignment to selectedItem,
 * callbacks or colors requests a model rebuild, so a click that sets selectedItem moves the
 * highlight before callbacks receives the color.
 */
package ixvelio.app.remove.screen.profilephoto

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates
import views.ProfilePhotoColorViewModel_

class ProfilePhotoColorEpoxyController : EpoxyController() {

    var selectedItem: String? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    var callbacks: ((String) -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    var colors: List<String> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }

    private fun colorViews() {
        if (colors.isEmpty()) return
        colors.forEach { color ->
            val model = ProfilePhotoColorViewModel_()
            // The color string is the model id, which keeps each swatch's identity across
            // rebuilds.
            model.id(color)
            model.selected(color == selectedItem)
            model.color(color)
            model.side(40f)
            model.clickListener { _, _, _, _ ->
                selectedItem = color
                callbacks?.invoke(color)
            }
            add(model)
        }
    }

    override fun buildModels() {
        colorViews()
    }
}

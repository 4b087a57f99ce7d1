/*
 * Builds one selectable model per ratio in items; assigning selectedItem, callbacks or items
 * requests a rebuild, so a click re-renders the highlight and then reports the ratio through
 * callbacks.
 */
package ixvelio.app.remove.screen.profilephoto

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates
import ixvelio.app.remove.data.ProfilePhotoConfig

class ProfilePhotoRatioEpoxyController : EpoxyController() {

    var selectedItem: ProfilePhotoConfig.ProfilePhotoRatio? by Delegates.observable(null) { _, _, _ ->
        requestModelBuild()
    }

    var callbacks: ((ProfilePhotoConfig.ProfilePhotoRatio) -> Unit)? by Delegates.observable(null) { _, _, _ ->
        requestModelBuild()
    }

    var items: List<ProfilePhotoConfig.ProfilePhotoRatio> by Delegates.observable(emptyList()) { _, _, _ ->
        requestModelBuild()
    }

    private fun colorViews() {
        if (items.isEmpty()) return
        items.forEach { ratio ->
            val model = ProfilePhotoRatioViewModel_()
            // The ratio's string form is the id; selection is matched by equality, so a new but
            // equal ratio object stays selected.
            model.id(ratio.toString())
            model.selected(ratio == selectedItem)
            model.ratio(ratio)
            model.clickListener { _, _, _, _ ->
                selectedItem = ratio
                callbacks?.invoke(ratio)
            }
            add(model)
        }
    }

    override fun buildModels() {
        colorViews()
    }
}

/*
 * Turns the image list into one Epoxy item per image and highlights the one equal to selectedItem.
 * A click writes an ImageBackground into the collage view model's state, calls pushHistory, then
 * logs an analytics event.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import analytics.Analytics
import android.view.View
import com.airbnb.epoxy.EpoxyController
import kotlinx.coroutines.flow.update
import minebex.ImageBackground
import minebex.MineBexListener
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

class ImageBgEpoxyController : EpoxyController() {
    /**
     * Each of these properties rebuilds the models on any assignment, including callbacks, which
     * buildModels does not read.
     */
    var images: List<ImageGraphicShape> by RebuildOnChangeProperty(emptyList(), this)
    var selectedItem: ImageGraphicShape? by RebuildOnChangeProperty(null, this)
    var callbacks: Callbacks? by RebuildOnChangeProperty(null, this)

    override fun buildModels() {
        images.forEach { image ->
            add(
                ImageBgItemViewModel_()
                    .id(image.id)
                    .image(image)
                    .itemSelected(image == selectedItem)
                    .clickListener(View.OnClickListener {
                        applyImageBackground(image)
                    })
            )
        }
    }

    private fun applyImageBackground(image: ImageGraphicShape) {
        // Returns without effect when no holder or no menu callbacks are set, and a non-null
        // callbacks that is not a BackgroundMenuHolder fails this cast.
        val holder = callbacks as BackgroundMenuHolder? ?: return
        val menuCallbacks = holder.menuView.callbacks ?: return
        // This is a hard cast, so the menu callbacks must be a MineBexListener.
        val collageMenuCallback = menuCallbacks as MineBexListener
        val viewModel = collageMenuCallback.activity.viewModel
        viewModel.stateFlow.update { it.copy(background = ImageBackground(image)) }
        viewModel.pushHistory()
        // A null image name is sent as an empty item_name.
        val bundle = com.bumptech.glide.c_2.d("item_name" to image.name.orEmpty())
        Analytics.getInstance().logEvent("COLLAGE_BACKGROUND_CLICK_IMAGE", bundle)
    }

    interface Callbacks
}

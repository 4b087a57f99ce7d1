/*
 * Hosts the background picker, which has a row of solid colors and a row of background images,
 * each driven by its own Epoxy controller. A click on an image goes through
 * ImageBgEpoxyController, which reaches back to this view's callbacks through the
 * BackgroundMenuHolder set in init. setBackground mirrors the current background into both rows,
 * and setBgImages supplies the image list.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import minebex.Background
import minebex.ColorBackground
import minebex.ImageBackground
import minebex.NoBackground
import ixvelio.app.remove.databinding.MineBexBackgroundMenuViewBinding
import ixvelio.app.remove.screen.editor.addtext.ColorPickerCallback as BackgroundColorCallback
import ixvelio.app.remove.screen.editor.addtext.input.TextColorEpoxyController
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

class BackgroundMenuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var callbacks: BackgroundMenuCallbacks? = null

    private val bgColorEpoxyControllerLazy = lazy { TextColorEpoxyController(BackgroundColorCallback(this, 2)) }
    private val bgColorEpoxyController: TextColorEpoxyController by bgColorEpoxyControllerLazy

    private val bgImageEpoxyControllerLazy = lazy { ImageBgEpoxyController() }
    private val bgImageEpoxyController: ImageBgEpoxyController by bgImageEpoxyControllerLazy

    init {
        // Inflates into this view, so both recycler views come from the binding rather than being
        // added by hand.
        val binding = MineBexBackgroundMenuViewBinding.inflate(LayoutInflater.from(context), this)
        val bgColorRv: EpoxyRecyclerView = binding.rvBgColor
        val bgImageRv: EpoxyRecyclerView = binding.rvBgImage
        orientation = LinearLayout.VERTICAL
        bgColorEpoxyController.setCallbacks(BackgroundColorCallback(this, 2)::onColorSelected)
        bgColorRv.setController(bgColorEpoxyController)
        val colors = listOf(
            // Black
            "#000000",
            // White
            "#FFFFFF",
            // Purple and Pink
            "#967BB6", "#9B4F96", "#DA70D6", "#FFC0CB",
            // Salmon and Orange
            "#FFDAB9", "#FF7F50", "#FFA07A", "#FFD700",
            // Yellow and Green
            "#FFFF00", "#7FFF00", "#00FF00", "#008000",
            "#008080", "#0000FF", "#4B0082", "#DDA0DD",
            // red
            "#FF0000",
            "#5E17EB",
        )
        bgColorEpoxyController.setColors(colors)
        bgColorRv.setItemSpacingDp(12)
        // The holder wraps this view, so the image controller reads callbacks only at click time,
        // and callbacks assigned after init are still picked up.
        bgImageEpoxyController.callbacks = BackgroundMenuHolder(this)
        bgImageRv.setItemSpacingDp(8)
        bgImageRv.setController(bgImageEpoxyController)
    }

    /**
     * Keeps at most one highlighted entry across both rows: the matching row gets the selection
     * and the other is cleared. For example, an ImageBackground selects its image and deselects
     * any color, while NoBackground clears both.
     */
    fun setBackground(background: Background) {
        when (background) {
            is ColorBackground -> {
                bgColorEpoxyController.setSelectedItem(background.color)
                bgImageEpoxyController.selectedItem = null
            }

            is ImageBackground -> {
                bgColorEpoxyController.setSelectedItem(null)
                bgImageEpoxyController.selectedItem = background.image
            }

            NoBackground -> {
                bgColorEpoxyController.setSelectedItem(null)
                bgImageEpoxyController.selectedItem = null
            }
        }
    }

    /**
     * Replacing the list triggers a model rebuild through RebuildOnChangeProperty, and an empty
     * list leaves the image row with no items.
     */
    fun setBgImages(images: List<ImageGraphicShape>) {
        bgImageEpoxyController.images = images
    }
}

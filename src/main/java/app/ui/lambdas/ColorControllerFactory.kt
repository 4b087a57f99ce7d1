/*
 * Builds a new ColorEpoxyController loaded with a fixed list of twenty hex colour strings each
 * time the factory is invoked. The kind given to the constructor picks a branch, and the two
 * companion fields are ready-made factories for kind 0 and kind 1. Both branches set the same
 * list, so the two fields yield controllers with identical swatches.
 */
package app.ui.lambdas

import ixvelio.app.remove.melvovan.customview.ColorEpoxyController

class ColorControllerFactory(private val kind: Int) : () -> ColorEpoxyController {
    override fun invoke(): ColorEpoxyController {
        return when (kind) {
            0 -> {
                val controller = ColorEpoxyController()
                controller.setColors(listOf("#FFFFFF","#000000", "#FFE601", "#FA3232", "#00B05C", "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00", "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB"))
                controller
            }
            else -> {
                val controller = ColorEpoxyController()
                controller.setColors(listOf("#FFFFFF","#000000", "#FFE601", "#FA3232", "#00B05C", "#4481F8", "#FD9F00", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00", "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB"))
                controller
            }
        }
    }

    companion object {
        @JvmField
        val colorsPrimary: () -> ColorEpoxyController = ColorControllerFactory(0)

        @JvmField
        val colorsSecondary: () -> ColorEpoxyController = ColorControllerFactory(1)
    }
}

/*
 * Builds a new Epoxy controller on every invoke, chosen by kind. Kinds 0 and 1, and every kind
 * other than 2, return a ColorEpoxyController with a twenty-entry palette. Kind 2 returns an
 * EditorMainMenuEpoxyController with no setup. The companion holds one shared factory for each of
 * kinds 0 to 3. Because each call still creates a new controller, the caller owns the object it
 * gets back.
 */
package app.editor.menu

import com.iab.omid.library.mmadbridge.internal.TMrF.ASvoo
import com.inmobi.ads.rendering.cK.iStE
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import app.messages.MessageStrings

class ColorControllerFactory(val kind: Int) :
    Function0<Any?> {

    /**
     * The return type is Any?, so callers must cast the result to the controller type they expect.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ColorEpoxyController().apply {
            // Twenty entries, the same as the else list; the eighteenth comes from
            // MessageStrings.plumColor.
            setColors(listOf("#FFFFFF",
                "#000000",
                "#FFE601",
                "#FA3232",
                "#00B05C",
                "#4481F8",
                "#FD9F00",
                "#FF7F50",
                "#FFA07A",
                "#FFD700",
                "#FFFF00",
                "#7FFF00",
                "#00FF00",
                "#008000",
                "#008080",
                "#0000FF",
                "#4B0082",
                MessageStrings.plumColor,
                "#FF0000",
                "#5E17EB"))
        }
        1 -> ColorEpoxyController().apply {
            // Matches the else palette, except that the fourth and twelfth entries are constants
            // read from other classes.
            setColors(listOf("#FFFFFF",
                "#000000",
                "#FFE601",
                ASvoo.MbekaXHCyn,
                "#00B05C",
                "#4481F8",
                "#FD9F00",
                "#FF7F50",
                "#FFA07A",
                "#FFD700",
                "#FFFF00",
                iStE.zJTcbJuwePkmiN,
                "#00FF00",
                "#008000",
                "#008080",
                "#0000FF",
                "#4B0082",
                "#DDA0DD",
                "#FF0000",
                "#5E17EB"))
        }
        // This branch calls no setColors, because this controller is not a ColorEpoxyController.
        2 -> EditorMainMenuEpoxyController()
        else -> ColorEpoxyController().apply {
            // Reached by kind 3 and by any kind that is negative or above 3.
            setColors(listOf("#FFFFFF",
                "#000000",
                "#FFE601",
                "#FA3232",
                "#00B05C",
                "#4481F8",
                "#FD9F00",
                "#FF7F50",
                "#FFA07A",
                "#FFD700",
                "#FFFF00",
                "#7FFF00",
                "#00FF00",
                "#008000",
                "#008080",
                "#0000FF",
                "#4B0082",
                "#DDA0DD",
                "#FF0000",
                "#5E17EB"))
        }
    }

    companion object {

        @JvmField val COLOR_CONTROLLER_DEFAULT: ColorControllerFactory =
            ColorControllerFactory(0)

        @JvmField val COLOR_CONTROLLER_ALT: ColorControllerFactory =
            ColorControllerFactory(1)

        /**
         * Calling this factory produces the main-menu controller, not a color controller.
         */
        @JvmField
        val COLOR_CONTROLLER_WIDE: ColorControllerFactory = ColorControllerFactory(2)

        /**
         * Kind 3 has no branch of its own, so it takes the else palette.
         */
        @JvmField val COLOR_CONTROLLER_DARK: ColorControllerFactory =
            ColorControllerFactory(3)
    }
}

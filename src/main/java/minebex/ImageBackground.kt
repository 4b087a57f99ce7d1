/*
 * A Background2 variant whose content is an ImageGraphicShape.
 */
package minebex

import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

data class ImageBackground(val image: ImageGraphicShape) : Background2() {
    override fun toString(): String = "Image(image=$image)"
}

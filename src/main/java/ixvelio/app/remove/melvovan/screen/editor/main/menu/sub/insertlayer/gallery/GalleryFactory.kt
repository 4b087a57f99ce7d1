/*
 * Returns a lazily requested object chosen by the type given at construction: the album
 * controller, the image controller, an image picker, the host activity, or for any other type the
 * fragment itself.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import ixvelio.app.remove.screen.picker.ImagePicker

class GalleryFactory(
    val fragment: GalleryFragment,
    val type: Int,
) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> GalleryCategoryController(fragment)
        1 -> GalleryImagePickerController(fragment)
        2 -> ImagePicker(fragment.requireActivity())
        3 -> fragment.requireActivity()
        else -> fragment
    }
}

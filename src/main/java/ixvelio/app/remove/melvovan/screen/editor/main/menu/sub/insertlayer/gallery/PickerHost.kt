package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.net.Uri

/** Where the gallery tab's image grid reports a tap: the camera tile or a picked image. */
interface PickerHost {
    fun openCamera()

    /** [fromCamera] tells a photo just taken from one picked in the grid. */
    fun onImageSelected(uri: Uri, fromCamera: Boolean)
}

package ixvelio.app.remove.screen.picker

import android.net.Uri

/**
 * What the picker grid reports to its screen: a tapped image, or a tap on the camera tile.
 */
interface ImagePickerListener {
    /**
     * An image was tapped.
     *
     * @param uri the image's uri: a MediaStore item, or an app resource for a suggested image.
     * @param isSampleImage true for one of the suggested demo images.
     */
    fun onImageSelected(uri: Uri, isSampleImage: Boolean)

    /** The camera tile (or the empty gallery's tile) was tapped. */
    fun onCameraClick()
}

/*
 * Bundles a gallery save's exported URI, save result and photo settings, each of which may be
 * null.
 */
package ixvelio.app.remove.screen.profilephoto

import android.net.Uri
import ixvelio.app.remove.data.SaveImageResult

data class SaveGalleryUiModel(
    val exportedUri: Uri? = null,
    val saveImageResult: SaveImageResult? = null,
    val photoInfo: ProfilePhotoInfo? = null,
)

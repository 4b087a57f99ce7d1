/*
 * Holds a chosen photo's URI and its width-to-height ratio, which is null when unknown.
 */
package ixvelio.app.remove.screen.profilephoto

import android.net.Uri

data class EditingPhotoInfo(
    val uri: Uri,
    val photoRatio: Float?,
)

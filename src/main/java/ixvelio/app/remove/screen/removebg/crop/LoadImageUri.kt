/*
 * Hands a URI to the crop view for asynchronous loading; binding must be non-null when called.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.net.Uri

class LoadImageUri(private val fragment: CropImageFragment) :
    suspend (@JvmSuppressWildcards Uri) -> Unit {
    override suspend fun invoke(p1: Uri) {
        fragment.binding!!.cropImageView.setImageUriAsync(p1)
    }
}

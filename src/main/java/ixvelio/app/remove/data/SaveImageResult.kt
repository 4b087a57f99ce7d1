/*
 * Where a saved image ended up: the gallery entry, and the URI the result screens show and share.
 */
package ixvelio.app.remove.data

import android.net.Uri

data class SaveImageResult(
    /** The saved image's gallery (MediaStore) URI. */
    val uri: Uri,
    /** The URI the result screen previews and shares; the same file as [uri] when saved once. */
    val previewUri: Uri
)

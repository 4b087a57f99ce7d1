/*
 * Where a saved image ended up: the gallery entry, and the URI the result screens show and share.
 */
package ixvelio.app.remove.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Parcelable, so results travel in Bundles to the save dialogs and result screens. */
@Parcelize
data class SaveImageResult(
    /** The saved image's gallery (MediaStore) URI, which the result screens preview and share. */
    val savedUri: Uri?,
    /** The same image without a watermark, which editing goes on from; [savedUri] when none was added. */
    val nonWatermarkUri: Uri?
) : Parcelable

package app.collage

import android.net.Uri
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Concept

/**
 * One cell of a collage: a picked image ([uri]) placed where its template [concept] says, on a
 * canvas of the template's [aspectRatio]. [id] is the concept's id, which the item's transforms
 * and the canvas views are matched by.
 */
data class CollageItem(
    val id: String,
    val uri: Uri,
    val concept: Concept,
    val aspectRatio: AspectRatio,
)

/** The same type as [CollageItem], under the name CollageItemView uses. */
typealias CollageItemData = CollageItem

/*
 * One album of the device's media (a MediaStore bucket) as the pickers list it.
 */
package model

import android.net.Uri

data class Album(
    /** The MediaStore bucket id; the "all media" album has its own id. */
    val id: String,
    /** The album's display name. */
    val name: String,
    /** How many items the album holds. */
    val count: Int,
    /** The newest item of the album, shown as its cover; null for an empty album. */
    val coverUri: Uri? = null
)

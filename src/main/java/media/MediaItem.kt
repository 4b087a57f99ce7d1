/*
 * One photo or video of the device's MediaStore, as the pickers and the media viewer show it.
 */
package media

import android.content.ContentUris
import android.net.Uri

data class MediaItem(
    /** The MediaStore bucket (album) the item sits in. */
    val bucketName: String,
    /** The item's content uri. */
    val uri: Uri,
    /** When the item was added to the MediaStore, in seconds; 0 when unknown. */
    val dateAdded: Long = 0L,
    /** Whether the item is a photo or a video. */
    val type: MediaType = if (uri.toString().contains("/video/")) MediaType.VIDEO else MediaType.PHOTO,
) {
    /** Builds an item from a cursor row read as bucket name, content uri and time added. */
    constructor(bucketName: String, value: Uri, time: Long) : this(bucketName = bucketName, uri = value, dateAdded = time)

    /** The MediaStore row id, the last segment of [uri]; -1 for a uri that carries none. */
    val id: Long
        get() = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1L)

    /** The time the pickers order and key items by; the same as [dateAdded]. */
    val dateTaken: Long
        get() = dateAdded

    /** What the image loaders are given to draw the item: its uri. */
    val model: Any
        get() = uri
}

/*
 * Maps the cursor's current row to a MediaItem, using column indexes the caller resolved once, so
 * it can be passed directly to a sequence map.
 */
package mediapicker.library

import android.content.ContentUris
import media.MediaItem

class MediaRowMapper(
    private val idColumn: Int,
    private val baseUri: android.net.Uri,
    private val nameColumn: Int,
    private val dateColumn: Int,
) : (android.database.Cursor) -> MediaItem {
    override fun invoke(cursor: android.database.Cursor): MediaItem {
        val id = cursor.getLong(idColumn)
        // A null bucket name becomes an empty string, which later groups as its own album.
        val name = if (cursor.isNull(nameColumn)) null else cursor.getString(nameColumn)
        val date = cursor.getLong(dateColumn)
        // Appends the row id to the base URI, e.g. id 42 gives base/42.
        val uri = ContentUris.withAppendedId(baseUri, id)
        return MediaItem(
            bucketName = name ?: "",
            uri = uri,
            dateAdded = date,
        )
    }
}

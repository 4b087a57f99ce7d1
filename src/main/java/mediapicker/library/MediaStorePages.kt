/*
 * Reads one MediaStore collection (images or videos) for the pickers: the albums (buckets) it
 * holds, and a PagingSource over the items of one album. Both read through a content resolver.
 */
package mediapicker.library

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaItem
import model.Album

/** Whether [collection] is the Files collection, which holds every file: only its images and videos are read. */
private fun isFiles(collection: Uri) = collection == MediaStore.Files.getContentUri("external")

/** The albums of a collection, with the number of items in it and its newest item. */
class AlbumScan(val albums: List<Album>, val total: Int, val newest: Uri?)

/**
 * The albums holding items of [collection], ordered by their newest item, each with its size and
 * that newest item as cover. [bucketName] names an album from its stored (possibly blank) name.
 */
suspend fun scanAlbums(context: Context, collection: Uri, bucketName: (String?) -> String): AlbumScan =
    withContext(Dispatchers.IO) {
        val albums = LinkedHashMap<String, Album>()
        var total = 0
        var newest: Uri? = null
        context.contentResolver.query(
            collection,
            arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            ),
            // media_type 1 and 3 are the MediaStore image and video types.
            if (isFiles(collection)) "media_type IN (?, ?)" else null,
            if (isFiles(collection)) arrayOf("1", "3") else null,
            "${MediaStore.MediaColumns.DATE_ADDED} DESC",
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
            val bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                total++
                if (newest == null) newest = uri
                val bucketId = cursor.getString(bucketIdColumn) ?: continue
                // Rows come newest first, so the first row of an album is its cover.
                val album = albums[bucketId]
                albums[bucketId] = album?.copy(count = album.count + 1)
                    ?: Album(id = bucketId, name = bucketName(cursor.getString(bucketNameColumn)), count = 1, coverUri = uri)
            }
        }
        AlbumScan(albums.values.toList(), total, newest)
    }

/**
 * Pages through the items of [collection], newest first, by position: the key is the offset of the
 * page's first row, and a short page is the last. With [albumColumn] and [albumValue] set, only
 * the rows whose column holds that value are read. Of the Files collection, only the images and
 * videos are read, each item under its own collection's uri.
 */
class MediaStorePagingSource(
    private val context: Context,
    private val collection: Uri,
    private val albumColumn: String?,
    private val albumValue: String?,
) : PagingSource<Int, MediaItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> =
        withContext(Dispatchers.IO) {
            val offset = params.key ?: 0
            val items = ArrayList<MediaItem>(params.loadSize)
            val filtered = albumColumn != null && albumValue != null
            val files = isFiles(collection)
            try {
                context.contentResolver.query(
                    collection,
                    arrayOf(
                        MediaStore.MediaColumns._ID,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.MediaColumns.DATE_ADDED,
                    ) + if (files) arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE) else emptyArray(),
                    listOfNotNull(if (filtered) "$albumColumn = ?" else null, if (files) "media_type IN (?, ?)" else null)
                        .joinToString(" AND ").ifEmpty { null },
                    (listOfNotNull(albumValue.takeIf { filtered }) + if (files) listOf("1", "3") else emptyList())
                        .toTypedArray().ifEmpty { null },
                    "${MediaStore.MediaColumns.DATE_ADDED} DESC",
                )?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
                    val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
                    if (cursor.moveToPosition(offset)) {
                        do {
                            // MediaStore media_type: 1 is an image, 3 a video; each is read under its own collection.
                            val itemCollection = when {
                                !files -> collection
                                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) == 3 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            }
                            items += MediaItem(
                                bucketName = cursor.getString(bucketNameColumn).orEmpty(),
                                uri = ContentUris.withAppendedId(itemCollection, cursor.getLong(idColumn)),
                                dateAdded = cursor.getLong(dateColumn),
                            )
                        } while (items.size < params.loadSize && cursor.moveToNext())
                    }
                }
                LoadResult.Page(
                    data = items,
                    prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                    nextKey = if (items.size < params.loadSize) null else offset + items.size,
                )
            } catch (e: SecurityException) {
                // Without media permission there is nothing to show yet.
                LoadResult.Error(e)
            }
        }

    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? =
        state.anchorPosition?.let { anchor -> maxOf(0, anchor - state.config.initialLoadSize / 2) }
}

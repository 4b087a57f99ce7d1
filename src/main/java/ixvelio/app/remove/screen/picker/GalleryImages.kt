/*
 * The device's images as the image pickers page through them: one PagingSource over the
 * MediaStore images of an album, and the list of albums that hold images. Both read through the
 * content resolver of the StorageAdapter's context.
 */
package ixvelio.app.remove.screen.picker

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.enhance.StorageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaItem
import model.Album

/**
 * The images of the album named [albumName], newest first, a page at a time; an empty name pages
 * through all images.
 */
fun StorageAdapter.getImagePagingSource(albumName: String): PagingSource<Int, MediaItem> =
    GalleryImagePagingSource(context, albumName)

/**
 * The albums that hold images, each with its size and its newest image as cover, ordered by their
 * newest image. All images together are no album here: the pickers show them while no album is
 * selected.
 */
suspend fun StorageAdapter.getAlbums(): List<Album> = withContext(Dispatchers.IO) {
    val albums = LinkedHashMap<String, Album>()
    context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        ),
        null,
        null,
        "${MediaStore.Images.Media.DATE_ADDED} DESC",
    )?.use { cursor ->
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
        val bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
        val bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        while (cursor.moveToNext()) {
            val uri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                cursor.getLong(idColumn),
            )
            val bucketId = cursor.getString(bucketIdColumn) ?: continue
            val bucketName = cursor.getString(bucketNameColumn).orEmpty()
            // Rows come newest first, so the first row of an album is its cover.
            val album = albums[bucketId]
            albums[bucketId] = album?.copy(count = album.count + 1)
                ?: Album(id = bucketId, name = bucketName, count = 1, coverUri = uri)
        }
    }
    albums.values.toList()
}

/**
 * Pages through the MediaStore images of one album by position: the key is the offset of the
 * page's first row, and a short page is the last.
 */
private class GalleryImagePagingSource(
    private val context: Context,
    private val albumName: String,
) : PagingSource<Int, MediaItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> =
        withContext(Dispatchers.IO) {
            val offset = params.key ?: 0
            val items = ArrayList<MediaItem>(params.loadSize)
            val selection = if (albumName.isEmpty()) null else "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?"
            val selectionArgs = if (albumName.isEmpty()) null else arrayOf(albumName)
            try {
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED,
                    ),
                    selection,
                    selectionArgs,
                    "${MediaStore.Images.Media.DATE_ADDED} DESC",
                )?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                    if (cursor.moveToPosition(offset)) {
                        do {
                            items += MediaItem(
                                bucketName = cursor.getString(bucketNameColumn).orEmpty(),
                                uri = ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    cursor.getLong(idColumn),
                                ),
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

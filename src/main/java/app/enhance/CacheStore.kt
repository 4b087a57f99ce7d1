/*
 * The device's videos as the video picker pages through them: the albums (MediaStore buckets)
 * that hold videos, and one PagingSource over the videos of an album. Both read through the
 * content resolver of the application context Koin builds it with.
 */
package app.enhance

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import ixvelio.app.remove.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaItem
import model.Album

class CacheStore(val context: Context) {

    /**
     * The albums that hold videos, newest video first, each with its size and its newest video as
     * cover. The first album is all videos together, under [ALL_VIDEOS_ALBUM_ID].
     */
    suspend fun getAlbums(): List<Album> = withContext(Dispatchers.IO) {
        val albums = LinkedHashMap<String, Album>()
        var total = 0
        var newest: android.net.Uri? = null
        context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            ),
            null,
            null,
            "${MediaStore.Video.Media.DATE_ADDED} DESC",
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID)
            val bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    cursor.getLong(idColumn),
                )
                total++
                if (newest == null) newest = uri
                val bucketId = cursor.getString(bucketIdColumn) ?: continue
                // An unnamed bucket gets the storage title.
                val bucketName = cursor.getString(bucketNameColumn)
                    ?.takeIf { it.isNotBlank() }
                    ?: context.getString(R.string.image_picker_section_storage)
                // Rows come newest first, so the first row of an album is its cover.
                val album = albums[bucketId]
                albums[bucketId] = album?.copy(count = album.count + 1)
                    ?: Album(id = bucketId, name = bucketName, count = 1, coverUri = uri)
            }
        }
        listOf(
            Album(
                id = ALL_VIDEOS_ALBUM_ID,
                name = context.getString(R.string.video_picker_section_all),
                count = total,
                coverUri = newest,
            )
        ) + albums.values
    }

    /**
     * The videos of the album with bucket id [albumId], newest first, a page at a time;
     * [ALL_VIDEOS_ALBUM_ID] pages through all videos.
     */
    fun getVideoPagingSource(albumId: String): PagingSource<Int, MediaItem> =
        VideoPagingSource(context, albumId)

    /**
     * Pages through the MediaStore videos of one album by position: the key is the offset of the
     * page's first row, and a short page is the last.
     */
    private class VideoPagingSource(
        private val context: Context,
        private val albumId: String,
    ) : PagingSource<Int, MediaItem>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> =
            withContext(Dispatchers.IO) {
                val offset = params.key ?: 0
                val items = ArrayList<MediaItem>(params.loadSize)
                val allVideos = albumId == ALL_VIDEOS_ALBUM_ID
                val selection = if (allVideos) null else "${MediaStore.Video.Media.BUCKET_ID} = ?"
                val selectionArgs = if (allVideos) null else arrayOf(albumId)
                try {
                    context.contentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media.DATE_ADDED,
                        ),
                        selection,
                        selectionArgs,
                        "${MediaStore.Video.Media.DATE_ADDED} DESC",
                    )?.use { cursor ->
                        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                        val bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                        val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
                        if (cursor.moveToPosition(offset)) {
                            do {
                                items += MediaItem(
                                    bucketName = cursor.getString(bucketNameColumn).orEmpty(),
                                    uri = ContentUris.withAppendedId(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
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

    companion object {
        /** The id of the album that stands for all videos, as the media store picker names it. */
        const val ALL_VIDEOS_ALBUM_ID = "-1000L"
    }
}

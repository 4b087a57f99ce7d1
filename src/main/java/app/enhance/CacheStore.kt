/*
 * The device's videos as the video picker pages through them: the albums (MediaStore buckets)
 * that hold videos, and one PagingSource over the videos of an album. Both read through the
 * content resolver of the application context Koin builds it with.
 */
package app.enhance

import android.content.Context
import android.provider.MediaStore
import androidx.paging.PagingSource
import ixvelio.app.remove.R
import media.MediaItem
import mediapicker.library.MediaStorePagingSource
import mediapicker.library.scanAlbums
import model.Album

class CacheStore(val context: Context) {

    /**
     * The albums that hold videos, newest video first, each with its size and its newest video as
     * cover. The first album is all videos together, under [ALL_VIDEOS_ALBUM_ID].
     */
    suspend fun getAlbums(): List<Album> {
        val scan = scanAlbums(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI) { name ->
            // An unnamed bucket gets the storage title.
            name?.takeIf { it.isNotBlank() } ?: context.getString(R.string.image_picker_section_storage)
        }
        return listOf(
            Album(
                id = ALL_VIDEOS_ALBUM_ID,
                name = context.getString(R.string.video_picker_section_all),
                count = scan.total,
                coverUri = scan.newest,
            )
        ) + scan.albums
    }

    /**
     * The videos of the album with bucket id [albumId], newest first, a page at a time;
     * [ALL_VIDEOS_ALBUM_ID] pages through all videos.
     */
    fun getVideoPagingSource(albumId: String): PagingSource<Int, MediaItem> =
        MediaStorePagingSource(
            context,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.BUCKET_ID,
            albumId.takeUnless { it == ALL_VIDEOS_ALBUM_ID },
        )

    companion object {
        /** The id of the album that stands for all videos, as the media store picker names it. */
        const val ALL_VIDEOS_ALBUM_ID = "-1000L"
    }
}

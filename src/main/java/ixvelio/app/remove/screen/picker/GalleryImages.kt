/*
 * The device's images as the image pickers page through them: one PagingSource over the
 * MediaStore images of an album, and the list of albums that hold images. Both read through the
 * content resolver of the StorageAdapter's context.
 */
package ixvelio.app.remove.screen.picker

import android.provider.MediaStore
import androidx.paging.PagingSource
import app.enhance.StorageAdapter
import media.MediaItem
import mediapicker.library.MediaStorePagingSource
import mediapicker.library.scanAlbums
import model.Album

/**
 * The images of the album named [albumName], newest first, a page at a time; an empty name pages
 * through all images.
 */
fun StorageAdapter.getImagePagingSource(albumName: String): PagingSource<Int, MediaItem> =
    MediaStorePagingSource(
        context,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        albumName.ifEmpty { null },
    )

/**
 * The albums that hold images, each with its size and its newest image as cover, ordered by their
 * newest image. All images together are no album here: the pickers show them while no album is
 * selected.
 */
suspend fun StorageAdapter.getAlbums(): List<Album> =
    scanAlbums(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI) { it.orEmpty() }.albums

/*
 * Streams the images of one album into the fragment's image controller. It uses a pager over the
 * external image store, filtered by the album's bucket id. The job is invoked with a coroutine
 * scope, caches pages in that scope, and keeps submitting each new PagingData until cancelled.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import mediapicker.library.MediaStorePagingSource
import model.Album as SnapAlbum

class LoadAlbumsJob(val fragment: GalleryFragment, val album: SnapAlbum) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // The id is read once, so every paging source the factory builds filters on the same
        // bucket. Because placeholders are enabled, slots that are not loaded yet arrive as null
        // items, and the image controller shows them as loading tiles.
        val albumId = album.id

        // Pages are cached in this job's scope. collect never returns normally and suspends until
        // this coroutine is cancelled.
        Pager(
            config = PagingConfig(pageSize = 50, enablePlaceholders = true),
            initialKey = null,
            pagingSourceFactory = {
                MediaStorePagingSource(viewModel.repository.context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.BUCKET_ID, albumId)
            }
        ).flow
            .cachedIn(scope)
            .collect { fragment.imageController.submitData(it) }
    }
}

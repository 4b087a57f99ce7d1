/*
 * The video picker view model's reading of the device's videos: the paged videos of an album and
 * the reload when the media store changes. Kotlin members of the Java VideoPickerViewModel.
 */
package ixvelio.app.remove.screen.video.picker

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import media.MediaItem

/**
 * Each call builds a new Pager over the videos of the album with bucket id [albumId], collected
 * once by its caller, so nothing outlives that collection. Pages hold 50 items, and placeholders
 * stand in for positions not yet loaded.
 */
fun VideoPickerViewModel.getVideos(albumId: String): Flow<PagingData<MediaItem>> =
    Pager(PagingConfig(pageSize = 50, enablePlaceholders = true)) {
        repository.getVideoPagingSource(albumId)
    }.flow

/**
 * Reloads the albums on every change of the media store's videos, for instance once access is
 * granted, until the calling coroutine is cancelled; the observer is unregistered then.
 */
suspend fun VideoPickerViewModel.observeMediaChanges() {
    val resolver = appContext.contentResolver
    val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            loadMedia()
        }
    }
    resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
    try {
        suspendCancellableCoroutine<Unit> { }
    } finally {
        resolver.unregisterContentObserver(observer)
    }
}

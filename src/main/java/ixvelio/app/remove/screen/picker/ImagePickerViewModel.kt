package ixvelio.app.remove.screen.picker

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.editor.SubscriptionViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.StorageAdapter
import media.MediaItem
import network.auth.ConfigRepository
import java.io.File

/**
 * Keeps picker state across configuration changes. ImagePickerHandler calls are delegated to
 * imagePickerHandler.
 */
class ImagePickerViewModel(
    private val mediaRepository: StorageAdapter,
    subscriptionRepository: EditorScope,
    val fileRepository: ImageProcessor,
    context: Context,
    private val appPreferences: ConfigRepository,
    private val imagePickerHandler: ImagePickerHandler
) : SubscriptionViewModel(fileRepository, subscriptionRepository, context, appPreferences),
    ImagePickerHandler by imagePickerHandler {
    var cameraFile: File? = null
    var selectedUri: Uri? = null
    val albumState = MutableStateFlow(ImagePickerUiModel())
    val permissionGranted = MutableStateFlow(false)

    /** Raised once the user goes on to select more photos after a limited grant. */
    val isSelectingMore = MutableStateFlow(false)

    /**
     * Each call builds a new Pager, collected once by its caller, so nothing outlives that
     * collection. Pages hold 50 items, and placeholders stand in for positions not yet loaded.
     */
    fun getImages(album: String): Flow<PagingData<MediaItem>> =
        Pager(PagingConfig(pageSize = 50, enablePlaceholders = true)) {
            mediaRepository.getImagePagingSource(album)
        }.flow

    /**
     * A changed album list emits a new state, which makes the activity collect a fresh image
     * pager.
     */
    fun refreshAlbums() {
        viewModelScope.launch {
            val albums = mediaRepository.getAlbums()
            albumState.update { it.copy(allAlbums = albums) }
        }
    }
}

package app.picker.ui

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import network.auth.ConfigRepository
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import mediapicker.library.SnapAsset as MediaAsset
import mediapicker.library.AssetType
import mediapicker.library.MediaFilter
import mediapicker.library.MediaStorePagingSource
import mediapicker.library.MediaStoreRepository
import media.MediaType
import editor.state.PickupImageState
import kt.EditorService as PickerSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.Album as SnapAlbum
import ixvelio.app.remove.screen.picker.ImagePickerHandler as PickerDelegate
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import java.io.File

/**
 * Holds the picker state. The PickerDelegate calls are forwarded unchanged to delegate.
 */
class AssetPickerViewModel(
    val savedStateHandle: SavedStateHandle,
    val repository: MediaStoreRepository,
    val delegate: PickerDelegate,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository), PickerDelegate {
    /**
     * The camera result reads this; if it is null there, the capture is ignored.
     */
    var cameraFile: File? = null
    /**
     * The kind numbers do not follow property order: source is 2 and pager is 1.
     */
    val configLazy: Lazy<Any?> = lazy(PickerDefaultsProvider(this, 0))
    val sourceLazy: Lazy<Any?> = lazy(PickerDefaultsProvider(this, 2))
    val pagerLazy: Lazy<Any?> = lazy(PickerDefaultsProvider(this, 1))
    /** The albums of the device's media that match the config's filter. */
    val albums = MutableStateFlow(emptyList<SnapAlbum>())
    val albumState = MutableStateFlow<SnapAlbum?>(null)
    /**
     * A new album restarts page loading, and flatMapLatest cancels the load for the previous
     * album. The flow shows an empty page until the first page arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagedAssetsFlow: Flow<PagingData<MediaAsset>> =
        albumState.flatMapLatest { album -> loadPages(album) }.cachedIn(viewModelScope)
    /** The assets picked so far, in the order they were tapped. */
    val assetsState = MutableStateFlow(emptyList<MediaAsset>())
    /**
     * The initial value forces configLazy and sourceLazy at construction. config is a getter over
     * configLazy, which is already set above, so reading it here is valid.
     */
    val selectionFlow: StateFlow<UiState> = toStateFlow(
        combine(albums, albumState) { list, selected -> buildUiState(list, selected) },
        UiState(config, sourceLazy.value as PickerSource?),
    )
    val mediaPermissionState = MutableStateFlow(false)

    /** The screen state: config, service, albums, the chosen album and the demo assets. */
    val uiState: StateFlow<UiState>
        get() = selectionFlow

    /** The service the picker was opened for (its template), null when the config names none. */
    val options: Lazy<Any?>
        get() = sourceLazy

    /** The demo assets the service offers above the gallery. */
    val assets: Lazy<Any?>
        get() = pagerLazy

    override fun reset() {
        delegate.reset()
    }

    override fun process(
        uri: Uri,
        service: String,
    ) {
        delegate.process(uri, service)
    }

    /** Prepares the picked image at [uri] for [service], as [process] does. */
    fun loadMedia(
        uri: Uri,
        service: String,
    ) {
        delegate.process(uri, service)
    }

    override fun getState(): StateFlow<PickupImageState> {
        return delegate.getState()
    }

    val config: AssetPickerConfig
        get() = configLazy.value as AssetPickerConfig

    /** Shows the assets of [album]. */
    fun selectAlbum(album: SnapAlbum) {
        albumState.value = album
    }

    /**
     * Removes [asset] from the picked assets. Only the last occurrence is removed, and the state's
     * current list is never mutated in place.
     */
    fun removeSelectedAsset(asset: MediaAsset) {
        val list = assetsState.value.toMutableList()
        val index = list.lastIndexOf(asset)
        if (index >= 0) {
            list.removeAt(index)
            assetsState.value = list
        }
    }

    fun loadAssets() {
        viewModelScope.launch { loadItems() }
    }

    /** The MediaStore collection the config's filter reads. */
    val collection: Uri
        get() = when (config.selectionAssetType) {
            MediaFilter.PHOTO_ONLY -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaFilter.VIDEO_ONLY -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            MediaFilter.PHOTO_AND_VIDEO -> MediaStore.Files.getContentUri("external")
        }

    /**
     * Pages through the assets of [album] (all of them for the all-items album or none chosen),
     * 60 at a time, newest first.
     */
    private fun loadPages(album: SnapAlbum?): Flow<PagingData<MediaAsset>> {
        val bucketId = album?.id?.takeIf { it != ALL_ALBUM_ID }
        return Pager(PagingConfig(pageSize = 60)) {
            MediaStorePagingSource(
                context,
                collection,
                if (bucketId != null) MediaStore.MediaColumns.BUCKET_ID else null,
                bucketId,
            )
        }.flow.map { page ->
            page.map { item ->
                // Each item is a photo or a video by its own kind, so the mixed filter holds both.
                val type = if (item.type == MediaType.VIDEO) AssetType.VIDEO else AssetType.PHOTO
                MediaAsset(item.id, item.uri, null, item.dateTaken, null, type, false)
            }
        }
    }

    companion object {
        /** The id of the album that holds every asset of the collection. */
        const val ALL_ALBUM_ID = "-1000L"
    }
}

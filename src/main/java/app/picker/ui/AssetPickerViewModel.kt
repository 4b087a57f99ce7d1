package app.picker.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import network.auth.ConfigRepository
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.flow.AlbumFlow
import app.media.MediaAsset
import mediapicker.library.MediaStoreRepository
import app.paging.AssetPage
import editor.state.PickupImageState
import app.source.PickerSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import ixvelio.app.remove.data.SnapAlbum
import ixvelio.app.remove.screen.picker.PickerDelegate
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
    val configLazy: Lazy<Any> = lazy(AssetPickerLazyValue(this, 0))
    val sourceLazy: Lazy<Any> = lazy(AssetPickerLazyValue(this, 2))
    val pagerLazy: Lazy<Any> = lazy(AssetPickerLazyValue(this, 1))
    val selectedAssetsState = MutableStateFlow(emptyList<MediaAsset>())
    val albumState = MutableStateFlow<SnapAlbum?>(null)
    /**
     * A new album restarts page loading, and transformLatest cancels the load for the previous
     * album. The flow shows an empty page until the first page arrives.
     */
    val pagedAssetsFlow = toStateFlow(
        AlbumFlow(albumState, 6).transformLatest(AssetPageLoader(0, this)),
        AssetPage.empty(),
    )
    val assetsState = MutableStateFlow(emptyList<MediaAsset>())
    /**
     * The initial value forces configLazy and sourceLazy at construction. config is a getter over
     * configLazy, which is already set above, so reading it here is valid.
     */
    val selectionFlow = toStateFlow(
        combine(selectedAssetsState, albumState, SelectionCombiner(0, this)),
        UiState(config, sourceLazy.value as PickerSource),
    )
    val mediaPermissionState = MutableStateFlow(false)

    override fun reset() {
        delegate.reset()
    }

    override fun loadMedia(
        uri: Uri,
        service: String,
    ) {
        delegate.loadMedia(uri, service)
    }

    override fun getState(): StateFlow<PickupImageState> {
        return delegate.getState()
    }

    val config: AssetPickerConfig
        get() = configLazy.value as AssetPickerConfig

    fun loadAssets() {
        viewModelScope.launch(block = LoadAssetsTask(this))
    }
}

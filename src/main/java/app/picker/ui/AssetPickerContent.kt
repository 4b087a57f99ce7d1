package app.picker.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import editor.state.PickupImageState
import app.reference.ViewModelFunctionReference
import app.ui.PickerBodyState

/**
 * The three State values are read during composition, so a change to any of them recomposes the
 * body.
 */
class AssetPickerContent(
    val paddingDelegate: PickerBodyState,
    val viewModel: AssetPickerViewModel,
    val onAlbumSelected: (Any?) -> Any,
    val onStartCamera: () -> Unit,
    val onAssetSelected: (Any?) -> Any,
    val onUpdatePermission: () -> Unit,
    val onCreateClick: () -> Unit,
    val contentState: State<PickupImageState>,
    val scopeState: State<UiState>,
    val itemsState: State<List<Any>>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val state = contentState.value
        val uiState = scopeState.value
        val albums = itemsState.value
        // The name and signature strings describe the bound viewModel method. Renaming the method
        // or changing its parameter type leaves them stale.
        val selectAlbum = ViewModelFunctionReference(
            1,
            viewModel,
            AssetPickerViewModel::class.java,
            "setSelectedAlbum",
            "setSelectedAlbum(Lsnapedit/app/remove/data/SnapAlbum;)V",
            0,
            7,
        )
        val unselectAsset = ViewModelFunctionReference(
            1,
            viewModel,
            AssetPickerViewModel::class.java,
            "unselectAsset",
            "unselectAsset(Lsnapedit/app/remove/screen/picker/data/SnapAsset;)V",
            0,
            8,
        )
        // The scaffold padding is applied to the whole body, and the viewModel references handle
        // album selection and asset unselection.
        PickerBody(
            state,
            uiState,
            albums,
            paddingDelegate,
            selectAlbum,
            onAlbumSelected,
            onStartCamera,
            onAssetSelected,
            onUpdatePermission,
            unselectAsset,
            onCreateClick,
            Modifier.padding(paddingValues),
        )
    }
}

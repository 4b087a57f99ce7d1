/*
 * Shows one selectable row per album and rebuilds whenever the album list or the selection is
 * assigned. Tapping a row sets it as selected here and then copies it into the gallery view
 * model's UI state.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import com.airbnb.epoxy.EpoxyController
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.video.picker.AlbumSelectionListener
import model.Album as SnapAlbum
import kotlin.properties.Delegates

class GalleryCategoryController(
    private val listener: AlbumSelectionListener
) : EpoxyController() {

    /**
     * Delegates.observable runs its handler on every assignment, so assigning a value equal to the
     * current one still requests a rebuild.
     */
    var albums: List<SnapAlbum> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }
    var selectedItem: SnapAlbum? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    override fun buildModels() {
        albums.forEach { album ->
            add(
                GalleryCategoryItemModel()
                    .id(album.id)
                    .title(album.name)
                    .itemSelected(selectedItem == album)
                    .clickListener { _, _, _, _ -> onAlbumSelected(album) }
            )
        }
    }

    private fun onAlbumSelected(item: SnapAlbum) {
        // This assignment rebuilds the rows first, then the view model state receives the same
        // album.
        selectedItem = item
        // The listener is always the gallery fragment; mark the album as selected in its view model
        val viewModel = (listener as GalleryFragment).viewModel
        viewModel.uiState.update { it.copy(selectedAlbum = item) }
    }
}

/*
 * Shows the albums as an Epoxy list. Assigning albums triggers a rebuild, each album becomes one
 * model keyed by its id, and a click hands that album to the listener.
 */
package ixvelio.app.remove.screen.video.picker

import android.view.View
import com.airbnb.epoxy.EpoxyController
import model.Album
import ixvelio.app.remove.screen.picker.PickerItemsDelegate
import app.gallery.AlbumEpoxyModel
import app.gallery.AlbumHolder
import app.gallery.AlbumEpoxyModel_

class AlbumPickerController : EpoxyController() {

    var listener: AlbumSelectionListener? = null

    // Rebuilds the album list whenever a new list is assigned
    var albums: List<Album> by PickerItemsDelegate(this)

    override fun buildModels() {
        albums.forEach { album ->
            AlbumEpoxyModel_()
                .id(album.id)
                .album(album)
                .clickListener(this::onAlbumClick)
                .addTo(this)
        }
    }

    /**
     * Only the clicked model's album is passed on, and with no listener set the click does
     * nothing.
     */
    private fun onAlbumClick(
        model: AlbumEpoxyModel,
        holder: AlbumHolder,
        view: View,
        position: Int,
    ) {
        listener?.onAlbumSelected(model.album)
    }
}

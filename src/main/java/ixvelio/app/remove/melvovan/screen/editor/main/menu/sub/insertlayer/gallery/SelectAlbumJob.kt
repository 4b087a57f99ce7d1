/*
 * Runs a GalleryStateCollector for the album each time the fragment reaches STARTED and cancels it
 * whenever the fragment drops below that state.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import model.Album as SnapAlbum

suspend fun SelectAlbumJob(fragment: GalleryFragment, album: SnapAlbum) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED,
        GalleryStateCollector(fragment, album, null) as suspend CoroutineScope.() -> Unit)
}

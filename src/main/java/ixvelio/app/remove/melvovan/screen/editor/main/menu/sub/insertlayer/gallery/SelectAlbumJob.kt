package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ixvelio.app.remove.data.SnapAlbum

suspend fun SelectAlbumJob(fragment: LazyInitializers, album: SnapAlbum) {
    // Reruns the block on each STARTED, cancels it on STOP, and suspends until destroyed.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED){
        CornerOutlineProvider(fragment,album)
    }
}

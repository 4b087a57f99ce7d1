package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.recyclerview.widget.u_2
import collectors.ImagePickerFlowCollector
import app.erase.nav.DispatchLambda
import ixvelio.app.remove.data.SnapAlbum

suspend fun LoadAlbumsJob(fragment: LazyInitializers, album: SnapAlbum) {

    val viewModel = fragment.viewModel
    val albumId = album.id

    // Pages are cached in the view model scope. collect never returns normally and suspends until
    // this coroutine is cancelled.
    Pager(
        config = u_2(true),
        initialKey = null,
        pagingSourceFactory = DispatchLambda(10, viewModel, albumId)
    ).flow
        .cachedIn(viewModel.viewModelScope)
        .collect(ImagePickerFlowCollector(fragment, 13))
}

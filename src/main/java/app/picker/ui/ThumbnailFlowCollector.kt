package app.picker.ui

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest

class ThumbnailFlowCollector(val painter: VideoThumbnailPainter) {
    // Reloads the thumbnail whenever the requested asset changes, cancelling a load still in progress.
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke() {
        val painter = this.painter
        val loadAction = ThumbnailLoadAction(painter)
        // A null asset is dropped, so clearing asset keeps the last state shown. updateState runs
        // in the collector's Main.immediate scope.
        snapshotFlow { painter.asset.value }
            .filterNotNull()
            .mapLatest { loadAction(it) }
            .collect { VideoThumbnailPainter.updateState(painter, it) }
    }
}

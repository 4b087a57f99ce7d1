package app.remove.animevideo

import androidx.media3.common.MediaItem

/**
 * Plays the restoration's video in the video fragment: once the state holds a playable path (the
 * gallery copy, the downloaded copy or the URL, see [RestorationUiModel.getPlayablePath]) it is
 * handed to the fragment's player, once per path.
 */
internal class UiStateCollector(private val fragment: AnimeVideoResultFragment) :
    suspend (RestorationUiModel) -> Unit {

    override suspend fun invoke(value: RestorationUiModel) {
        val path = value.getPlayablePath()
        if (path.isEmpty()) return
        // The player exists between onStart and onStop; a state that arrives without one is
        // played from the next start, when collection begins again.
        val player = fragment.binding.videoView.player ?: return
        if (player.currentMediaItem?.localConfiguration?.uri?.toString() == path) return
        player.setMediaItem(MediaItem.fromUri(path))
        player.prepare()
    }
}

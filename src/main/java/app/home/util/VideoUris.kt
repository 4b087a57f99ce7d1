package app.home.util

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player

/**
 * Sets the video at [uri] as the only item of [player] and prepares it, so it is ready to play
 * (UiHelpers.openUri; the video enhancer's before/after players load their videos through it).
 */
fun openVideoUri(player: Player, uri: Uri) {
    player.setMediaItem(MediaItem.fromUri(uri))
    player.prepare()
}

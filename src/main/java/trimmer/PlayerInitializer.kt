package trimmer

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

/**
 * Builds the ExoPlayer of a video view on first use, as the initializer of its lazy holder.
 * [kind] names the view the player is for; the video trimmer asks with 2. The player repeats
 * nothing by itself: the trimmer rewinds it at the end of the selected range.
 */
class PlayerInitializer(private val context: Context, val kind: Int) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer = ExoPlayer.Builder(context).build()
}

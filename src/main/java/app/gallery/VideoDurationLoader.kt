/*
 * Reads a video's duration off the main thread and writes it into a text view as a clock-style
 * string.
 */
package app.gallery

import android.widget.TextView
import util.getVideoDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadVideoDuration(textView: TextView, dataSource: SnapVideoEpoxyModel, holder: VideoHolder) {
    val context = holder.duration.context
    val uri = dataSource.imageUri

    // withContext moves the lookup onto the IO pool and resumes on the caller's dispatcher, so the
    // text write below runs wherever this function was called from.
    val durationMs = withContext(Dispatchers.IO) {
        getVideoDuration(context, uri)
    }

    // Works in whole seconds, dropping any remainder. Examples: 3725000 ms gives 3725 s, which
    // splits into 1 h, 2 min and 5 s and shows as 1:02:05; 65000 ms shows as 1:05.
    val totalSeconds = (durationMs / 1000).toInt()
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds / 60) % 60
    val seconds = totalSeconds % 60

    // h:mm:ss for videos of an hour or longer, m:ss otherwise
    val formattedTime = when {
        hours > 0 -> String.format("%d:%02d:%02d", hours, minutes, seconds)
        else -> String.format("%d:%02d", minutes, seconds)
    }

    textView.text = formattedTime
}

package app.remove.ui

import android.widget.ImageView
import java.lang.ref.WeakReference

/**
 * A before/after image compare slider as its seek bar's listener drives it (SeekBarListener, kinds
 * other than 0): the seek bar's progress is mapped to a split on a 0..10000 scale, the image is
 * clipped there, and the raw progress is handed on to [listener].
 */
interface CompareSliderController {
    /** The compared image; cleared when the view is gone. */
    val imageViewRef: WeakReference<ImageView>

    /** Told of every progress change of the seek bar. */
    val listener: ProgressListener

    /** The split on a 0..10000 scale for the seek bar's [progress]. */
    fun mapProgress(progress: Int): Int

    fun interface ProgressListener {
        fun onProgressChanged(progress: Int)
    }
}

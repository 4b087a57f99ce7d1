package app.picker.ui

import androidx.compose.ui.graphics.painter.Painter

/**
 * Where loading a thumbnail for [VideoThumbnailPainter] stands, and the painter it draws then.
 */
sealed class PainterState {
    /** What to draw in this state; null draws nothing. */
    abstract val painter: Painter?

    /** Nothing asked for yet. */
    object Empty : PainterState() {
        override val painter: Painter? get() = null
    }

    /** The thumbnail is being read. */
    object Loading : PainterState() {
        override val painter: Painter? get() = null
    }

    /** The thumbnail was read and is drawn by [painter]. */
    data class Success(override val painter: Painter) : PainterState()

    /** The thumbnail could not be read; [message] tells why, or is empty. */
    data class Error(val message: String) : PainterState() {
        override val painter: Painter? get() = null
    }
}

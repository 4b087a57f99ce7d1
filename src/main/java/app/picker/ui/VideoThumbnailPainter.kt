/*
 * A Compose Painter that draws a video thumbnail loaded in the background for whatever asset is
 * set in its asset state. When first remembered, it creates a main-thread scope and starts
 * ThumbnailFlowCollector, which loads each new asset through ThumbnailLoadAction. Every resulting
 * PainterState passes through updateState, which swaps the inner painter that onDraw draws.
 * Forgetting or abandoning cancels the scope and with it any load in progress.
 */
package app.picker.ui

import android.content.Context
import android.os.Trace
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mediapicker.library.SnapAsset

class VideoThumbnailPainter(val context: Context, val source: SourceType) : Painter(), RememberObserver {
    /**
     * Non-null exactly while remembered, and updateState checks it before forwarding remember
     * callbacks.
     */
    var scope: CoroutineScope? = null
    var painter: Painter? = null
    var onChange: ((PainterState) -> Unit)? = null
    val stateFlow: MutableStateFlow<Size> = MutableStateFlow(Size.Zero)
    val painterState: MutableState<Painter?> = mutableStateOf(null)
    val alpha: MutableFloatState = mutableFloatStateOf(1.0F)
    val colorFilter: MutableState<ColorFilter?> = mutableStateOf(null)
    var currentState: PainterState = PainterState.Empty
    val state: MutableState<PainterState> = mutableStateOf(currentState)
    /**
     * Setting a non-null asset starts a load once the painter is remembered. Null values are
     * filtered out and leave the current thumbnail in place.
     */
    val asset: MutableState<SnapAsset?> = mutableStateOf(null)

    override val intrinsicSize: Size
        get() = this.painterState.value?.intrinsicSize ?: Size.Unspecified

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha.floatValue = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter.value = colorFilter
        return true
    }

    override fun onRemembered() {
        Trace.beginSection("VideoThumbnailPainter.onRemembered")
        try {
            // The null check keeps a repeated onRemembered from starting a second scope and
            // collector.
            if (this.scope == null) {
                val newScope = CoroutineScope(Job() + Dispatchers.Main.immediate)
                this.scope = newScope
                (this.painter as? RememberObserver)?.onRemembered()
                newScope.launch {
                    ThumbnailFlowCollector(this@VideoThumbnailPainter).invoke()
                }
            }
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Cancelling stops the collector and any unfinished load, and clearing the field lets a later
     * onRemembered start afresh.
     */
    override fun onForgotten() {
        this.scope?.cancel()
        this.scope = null
        (this.painter as? RememberObserver)?.onForgotten()
    }

    override fun onAbandoned() {
        this.scope?.cancel()
        this.scope = null
        (this.painter as? RememberObserver)?.onAbandoned()
    }

    override fun DrawScope.onDraw() {
        this@VideoThumbnailPainter.stateFlow.value = size
        val current = this@VideoThumbnailPainter.painterState.value
        if (current != null) {
            with(current) {
                draw(
                    size,
                    this@VideoThumbnailPainter.alpha.floatValue,
                    this@VideoThumbnailPainter.colorFilter.value
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateState(painter: VideoThumbnailPainter, state: PainterState) {
            val previous = painter.currentState
            painter.currentState = state
            painter.state.value = state
            val statePainter = state.painter
            painter.painter = statePainter
            painter.painterState.value = statePainter
            // While remembered, hand the remember callbacks over to the newly shown painter
            if (painter.scope != null && previous.painter !== state.painter) {
                (previous.painter as? RememberObserver)?.onForgotten()
                (state.painter as? RememberObserver)?.onRemembered()
            }

            painter.onChange?.invoke(state)
        }
    }
}

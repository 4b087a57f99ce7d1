package app.editor.background

import android.net.Uri

/**
 * The auto-light retouch of one layer: [Idle], then [Retouching] while the server works, then
 * [Saved] or [Failed]. RetouchImageJob sets these and ResultEventCollector applies the result and
 * goes back to [Idle].
 */
sealed class RetouchState

/** Nothing is running. */
data object Idle : RetouchState()

/** The retouch request is running; the loading dialog is shown. */
data object Retouching : RetouchState()

/** The retouched image of layer [layerId], saved at [uri] (null when saving gave nothing). */
data class Saved(val uri: Uri?, val layerId: Int) : RetouchState()

/** The retouch of layer [layerId] failed with [error]. */
data class Failed(val layerId: Int, val error: Throwable) : RetouchState()

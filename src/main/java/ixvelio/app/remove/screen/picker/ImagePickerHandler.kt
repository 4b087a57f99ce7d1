package ixvelio.app.remove.screen.picker

import android.net.Uri
import editor.state.PickupImageState
import kotlinx.coroutines.flow.StateFlow

/**
 * Prepares a picked image for a service, as [PickupImageHandler] does; the picker view models
 * hand these calls on to it.
 */
interface ImagePickerHandler {
    /** The progress of the current pick: idle, processing, done with the prepared file, or failed. */
    fun getState(): StateFlow<PickupImageState>

    /** Goes back to idle, so the next pick starts afresh. */
    fun reset()

    /** Prepares the image at [uri] for [service], reporting through [getState]. */
    fun process(uri: Uri, service: String)
}

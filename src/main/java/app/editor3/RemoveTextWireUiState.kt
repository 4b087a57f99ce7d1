/*
 * Holds the remove-text/wire screen state: the chosen service, the erase session, the erase
 * progress for each mode, the loading message and an error flag.
 */
package app.editor3

import app.premium.ui.BitmapLoader

data class RemoveTextWireUiState(
    val selectedService: String? = null,
    val eraseSessionId: String? = null,
    val textEraseState: BitmapLoader = UninitializedState.UNINITIALIZED,
    val wireEraseState: BitmapLoader = UninitializedState.UNINITIALIZED,
    val loadingMessageRes: Int? = null,
    val hasError: Boolean = false,
)

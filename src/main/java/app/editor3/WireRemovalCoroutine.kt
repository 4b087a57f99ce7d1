/*
 * Scans the image being edited for wires and stores the result in the view model. It shows a
 * scanning message, caches the image, and calls DetectWires on the IO dispatcher with the stored
 * erase session id. Success updates the session, the erase state and the preview, and an error
 * emits an event and sets hasError.
 */
package app.editor3

import koin.KoinGetter
import app.enhance.DetectWires
import app.preload.ErrorReason
import app.editor3.WireScanResult as Edge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun wireRemovalCoroutine(viewModel: EditorViewModel) {
	viewModel.removeTextWireState.update { state -> state.copy(loadingMessageRes = R.string.remove_wire_scanning_message, hasError = false) }

	val sourceUri = viewModel.editorState.value.editingUri
	withContext(Dispatchers.IO) { SaveImageToCacheUseCase(viewModel, sourceUri) }
	// The session id is read only after caching has returned.
	val editSessionId = viewModel.removeTextWireState.value.eraseSessionId

	when (val result = withContext(Dispatchers.IO) { DetectWires(editSessionId, viewModel.stickerRepository) }) {
		is CustomResult.Success -> {
			val response = result.data
			val eraseState = if (response.wireDetected) Scanned(
				maskBitmap = response.maskUrl?.takeIf { it.isNotEmpty() }?.let { KoinGetter.loadBitmap(viewModel.context, it) },
				mask = response.maskUrl
			)
			else EmptyState.EMPTY

			viewModel.removeTextWireState.update { state ->
				state.copy(eraseSessionId = response.sessionId, wireEraseState = eraseState, loadingMessageRes = null)
			}

			viewModel.previewState.update {
				if (response.wireDetected) Edge.SUGGESTION_FOUND
				else Edge.NO_WIRE_DETECTED
			}
		}

		is CustomResult.Error -> {
			viewModel.emitErrorEvent(result.errorCode, ErrorReason.WIRE_REMOVAL)
			viewModel.removeTextWireState.update { it.copy(loadingMessageRes = null, hasError = true) }
		}

		else -> {}
	}
}

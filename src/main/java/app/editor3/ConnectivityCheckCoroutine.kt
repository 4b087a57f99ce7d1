package app.editor3

import androidx.lifecycle.withStarted
import ixvelio.app.remove.screen.editor.MainEditorActivity

// Shows the state's loading message once the activity has at least reached STARTED.
internal suspend fun connectivityCheck(
    activity: MainEditorActivity,
    removeTextWireUiState: RemoveTextWireUiState,
) {
    activity.lifecycle.withStarted {
        // loadingMessageRes must be non-null here, or this throws.
        val message = activity.getString(removeTextWireUiState.loadingMessageRes!!)
        activity.showLoading(message)
    }
}
